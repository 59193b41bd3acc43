/*
 * Talks to the domain's REST web service with form-encoded POSTs. getWebServiceToken logs in with
 * the stored credentials and records the token and its status in GlobalData.
 * postExportDataToWebService sends export XML with that token and, when the export succeeds,
 * downloads the produced file into the data folder while a progress dialog reports the percentage.
 * The dialog's widgets and the downloaded file are static fields, so showProgressDialog must run
 * before setProgress, and each export replaces the previous dialog.
 */
package com.sk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.businessengine.data.GlobalData;
import com.sk.cfw.rongwei.R;
import com.sk.manager.ShareManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class WebServiceUtil {
	
    /**
     * Replaced by each showProgressDialog call; setProgress does nothing while it is null.
     */
    private static Dialog dialog;
    private static TextView dialogTitle;
    private static TextView dialogMessage;
    private static TextView dialogCancel;
    private static TextView dialogConfirm;
    private static ProgressBar progressBar;
	
	/**
	 * Status codes written to GlobalData; LOADING (0) is also the value kept after a successful
	 * login.
	 */
	public static int TOKEN_STATUS_LOADING = 0;
	public static int TOKEN_STATUS_ERROR = 1;
	public static int TOKEN_STATUS_NETWORK_ERROR = -1;
	
	/**
	 * Values of the "rs" field in the service's JSON replies.
	 */
	public static int RESULT_OK = 1;
	public static int RESULT_FAILD_TOKEN_INVALID = 2;
	/**
	 * The most recent successfully downloaded export. It outlives the dialog, so a later dialog's
	 * confirm button can open an earlier export's file until the new download succeeds.
	 */
	private static File file = null;
	
	/**
	 * A blocking network call, so it belongs off the UI thread. Returns the reply's "token" field,
	 * which is read before "rs" is checked, so it can be non-null even when the login failed;
	 * GlobalData's copy is set only when rs equals RESULT_OK.
	 */
	public static String getWebServiceToken(Context context)
	{
		GlobalData gData = GlobalData.getInstance();
		// Marked LOADING before the request so readers of GlobalData can see a login is in
		// progress.
		gData.setWebServiceTokenStatus(TOKEN_STATUS_LOADING);
		String path = gData.GetDomainWebServer() + "/rest/cklogin";
		String token = null;
		String username = ShareManager.getUserName(context);
		// The stored password is decoded before being sent.
		String password = PasswordRijndael.decode(ShareManager.getPassWord(context));
		int domainid = gData.GetDomain().dwId;
		String hosturl = gData.GetDomainWebServer();
		// Every string value is URL-encoded because the body is sent as
		// application/x-www-form-urlencoded.
		String data = "username=" + encodeParam(username) + "&userpass=" + encodeParam(password) + "&domainid=" + domainid + "&hosturl=" + encodeParam(hosturl);
		// Logs the user, domain and host; the reply itself is not logged, only whether one
		// arrived.
		SKLogger.i(WebServiceUtil.class, "getWebServiceToken username:" + username + " domainid:" + domainid + " hosturl:" + hosturl);
		String result = httpDoPost(path,data);
		SKLogger.i(WebServiceUtil.class, "getWebServiceToken result received:" + (result != null));
		if (result != null)
		{
			JSONObject resultObject = JSONObject.parseObject(result);
			
			token = (String)resultObject.get("token");
			SKLogger.i(WebServiceUtil.class, "getWebServiceToken token received:" + (token != null));
			// The cast expects "rs" to be a JSON integer.
			int rs = (Integer)resultObject.get("rs");
			if (rs == RESULT_OK)
			{
				gData.setWebServiceToken(token);
				gData.setWebServiceTokenStatus(TOKEN_STATUS_LOADING);
			}
			else
			{
				if (rs == RESULT_FAILD_TOKEN_INVALID)
				{
					// A token-invalid reply is recorded as NETWORK_ERROR (-1); any other non-OK
					// code is recorded as ERROR (1), and the stored token is cleared in both
					// cases.
					gData.setWebServiceTokenStatus(TOKEN_STATUS_NETWORK_ERROR);
				}
				else
				{
					gData.setWebServiceTokenStatus(TOKEN_STATUS_ERROR);
				}
				gData.setWebServiceToken("");
				SKLogger.i(WebServiceUtil.class, "getWebServiceToken: can't get token!");
			}
			
		}
		else
		{
			SKLogger.i(WebServiceUtil.class, "getWebServiceToken failed");
			// No reply at all, from a non-200 status or an exception, counts as ERROR.
			gData.setWebServiceTokenStatus(TOKEN_STATUS_ERROR);
			gData.setWebServiceToken("");
		}
		
		return token;
	}
	
	// 表单参数需要 URL 编码
	private static String encodeParam(String value)
	{
		// String.valueOf turns null into the text "null" before encoding. Example: "a b&c" encodes
		// to "a+b%26c".
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return text;
		}
	}
	
	/**
	 * readLine drops line terminators, so "a\nb" comes back as "ab"; an IOException ends reading
	 * early and returns what was read so far.
	 */
	public static String InputStream2String(InputStream in) {
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(in, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader br = new BufferedReader(reader);

		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * The server replies with rs and, on success, the relative path of the produced file in "msg".
	 * Failure outcomes show a toast; success opens the progress dialog and starts the download,
	 * whose callbacks update the dialog and the file field.
	 */
	public static void postExportDataToWebService(String postxmldata,String fileName,final Context context)
	{
		String path = GlobalData.getInstance().GetDomainWebServer() + "/rest/ckexecute";
		String hostUrl = GlobalData.getInstance().GetDomainWebServer();
		String data = "xmlIn=" + encodeParam(postxmldata) + "&token=" + encodeParam(GlobalData.getInstance().getWebServiceToken()) + "&hosturl=" + encodeParam(hostUrl);
		String result = httpDoPost(path,data);
		
		if (result != null)
		{
			JSONObject resultObject = JSONObject.parseObject(result);
			SKLogger.i(WebServiceUtil.class, "postExportDataToWebService resultObject:" + resultObject);
			int rs = (Integer)resultObject.get("rs");
			final String filrPath = (String)resultObject.get("msg");
			
			if (rs == RESULT_OK)//导出数据成功
			{			
				showProgressDialog(context);
				setProgress(0);
					
				final String fileUrl = hostUrl + "/" + filrPath;
				if (context != null)
	        	{
	        		DownloadUtil.getInstance().download(fileUrl, SKConstants.DataPath, new DownloadUtil.OnDownloadListener() {

	                    @Override
	                    public void onDownloadSuccess(String path) {
	                    	// The saved file is rebuilt from DataPath and the URL's file name, so
	                    	// the dialog's confirm button can open it.
	                    	file = new File(SKConstants.DataPath,DownloadUtil.getNameFromUrl(fileUrl));
	                    
	                    	Toast.makeText(context,"导出成功，文件已经保存至" + path, Toast.LENGTH_SHORT).show();
	                    	// 100 switches the dialog message to "export complete".
	                    	setProgress(100);
	                    }

	                    @Override
	                    public void onDownloading(int progress) {
	                    	setProgress(progress);
	                    }

	                    @Override
	                    public void onDownloadFailed() {
	                    	Toast.makeText(context, context.getString(R.string.SK_OPERA_EXPORT_EXPORT_FAILD), Toast.LENGTH_SHORT).show();
	                    }
	                });
	        	}

			}
			else if (rs == RESULT_FAILD_TOKEN_INVALID)//token失效，准备重新获取token
			{
	        	Toast.makeText(context, context.getString(R.string.SK_OPERA_EXPORT_WAIT_TOKEN), Toast.LENGTH_SHORT).show();
			}
			else
			{
	        	Toast.makeText(context, context.getString(R.string.SK_OPERA_EXPORT_EXPORT_FAILD), Toast.LENGTH_SHORT).show();
			}
		}
		else
        {
        	Toast.makeText(context, context.getString(R.string.SK_OPERA_EXPORT_EXPORT_FAILD), Toast.LENGTH_SHORT).show();
        }
	}
	
    /**
     * Builds a new dialog each time and stores its widgets in the static fields. The confirm
     * button opens the last downloaded file, or toasts an open failure while none exists yet.
     */
    private static void showProgressDialog(final Context context) {
        dialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_progress,null);     
        dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)); 
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        dialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        dialogMessage = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        dialogCancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        dialogConfirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	if (file != null)
            	{
            		openFile(file,context);
            	}
            	else
            	{
            		Toast.makeText(context, "文件打开失败", Toast.LENGTH_SHORT).show();
            	}
            }
        });
        
        dialogTitle.setText("导出");
        dialogMessage.setText("导出中...");
        dialog.show();
    }
	
    /**
     * Only a progress of exactly 100 shows the completed message; any other value restores
     * "exporting...".
     */
    private static void setProgress(int progress) {
        if(dialog != null) {
            progressBar.setProgress(progress);
            if(progress == 100) {
                dialogMessage.setText("导出完成");
            } else {
                dialogMessage.setText("导出中...");
            }
        }
    }
    
    /**
     * Asks another app to view the file with the MIME type from FileUtil; any exception while
     * starting the activity turns into a custom toast.
     */
    private static void openFile(File f,Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = FileUtil.getMIMEType(f);
        try {
        	intent.setDataAndType(Uri.fromFile(f), type);
        	context.startActivity(intent);
        } catch (Exception e) {
            String error = context.getString(R.string.show_file_error_desc);
            SKUIUtil.showCustomToast(context, error);
        }
    }

	private static String httpDoPost(String path,String data)
	{
		HttpURLConnection connection = null;
		try {
			URL url = new URL(path);
			connection = (HttpURLConnection) url.openConnection();
			// Connecting and reading each time out after 6 seconds; a timeout ends in the catch
			// block and null.
			connection.setConnectTimeout(6000);
			connection.setReadTimeout(6000);
			connection.setRequestMethod("POST");
			SKLogger.i(WebServiceUtil.class, "postExportDataToWebService path:" + path);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The length counts characters, which equals the byte count only because the
			// URL-encoded body is plain ASCII.
			connection.setRequestProperty("Content-Length", "" + data.length());
			connection.setDoOutput(true);
			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(data.getBytes());
			outputStream.close();
			
			// Only an HTTP 200 reply returns a body; any other status, or any exception, returns
			// null.
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = connection.getInputStream(); 
				return InputStream2String(is);
			}
		} catch (Exception e) {
			SKLogger.i(WebServiceUtil.class, "httpDoPost error:" + e);
			e.printStackTrace();
		} finally {
			// The finally block disconnects after the body has been read into a string, including
			// on the early return.
			if (connection != null) connection.disconnect();
		}
		
		return null;
	}
}
