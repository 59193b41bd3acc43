/*
 * Loads a picture through Picasso and keeps a local PNG copy named by attachment id. Load records
 * the context, id and subfolder in fields that the shared transformation reads later. When a saved
 * copy already exists, Load returns a request for that file. Otherwise it returns a URL request
 * with the transformation attached, which writes the decoded bitmap to disk. Because the fields
 * are overwritten on each call, one instance serves one request at a time.
 */
package com.sk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sk.cfw.rongwei.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CkPictureLoader
{
	/**
	 * Set once a saved copy has been found; it is never reset, so after that this instance's
	 * transformation stops writing files.
	 */
	private boolean m_isLoad = false;
	public Context mContext = null;
	public int nAtmID = 0;
	public String nPicPath = "";
	
	
	/**
	 * Returns the bitmap unchanged, so the only effect is the file it writes.
	 */
	private Transformation transformation = new Transformation() {  
	        @Override  
	        public Bitmap transform(Bitmap source) {  
	        	if (mContext != null && !m_isLoad)
	            {
                    // The folder is SKConstants.PicturePath followed by the subfolder from Load;
                    // mkdir creates only the last folder level.
                    File path = new File(SKConstants.PicturePath + nPicPath);
                    if (!path.exists())
                    {
                    	path.mkdir();
                    }

                    // For id 7 and subfolder "x" this gives PicturePath + "x/avart_7.png", the
                    // same path Load checks for an existing copy.
                    String strPath = "avart_" + nAtmID + ".png";
                    File f = new File(path, strPath);
                    FileOutputStream out = null;
                    try
                    {
                        out = new FileOutputStream(f);
                        // PNG is lossless, so the quality value of 60 does not change the output.
                        source.compress(Bitmap.CompressFormat.PNG, 60, out);
                        out.flush();
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // The stream is closed here so it is released even when compress or flush
                        // throws; write errors are only printed and the bitmap is still returned.
                        try
                        {
                            if (out != null) out.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
	        	
	            return source;  
	        }  
	        @Override  
	        public String key() {  
	            return "cktransformation";  
	        }  
	    };
	    
	/**
	 * Returns null when url is null or empty, even if a saved copy exists.
	 */
	public RequestCreator Load(Context context, String url, int atmID, String path)
	{
		mContext = context;
		nAtmID = atmID;
		nPicPath = path;
		if ((url != null) && !url.isEmpty()) {
			// Saved copies are looked up only for positive ids. With id 0 the URL is always
			// fetched, and the transformation still writes "avart_0.png".
			if (nAtmID > 0)
			{
                File f = new File(SKConstants.PicturePath + nPicPath + "/avart_" + nAtmID + ".png");
                if (f.exists())
                {
                	m_isLoad = true;
                	return Picasso.with(mContext).load(f);
                }
			}
			
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.loading_frame_anm);  
            drawable.setBounds(40, 40, 40, 40);
    		return Picasso.with(mContext).load(url).transform(transformation);
		}
		
		return null;
	}
	
}
