// Stand-in for the business engine's global data (the engine is another program). The current
// domain's id and web-server address come from the system properties sk.domain.id and
// sk.domain.webserver, so that a run points them at this machine; the web-service token and its
// status are kept here.
package com.businessengine.data;

public class GlobalData {

	public static class Domain {
		public int dwId;
	}

	private static final GlobalData instance = new GlobalData();

	private String webServiceToken = "";
	private int webServiceTokenStatus;

	public static GlobalData getInstance() {
		return instance;
	}

	public Domain GetDomain() {
		Domain domain = new Domain();
		domain.dwId = Integer.getInteger("sk.domain.id", 1);
		return domain;
	}

	public String GetDomainWebServer() {
		return System.getProperty("sk.domain.webserver", "http://127.0.0.1:8080");
	}

	public String getWebServiceToken() { return webServiceToken; }
	public void setWebServiceToken(String token) { webServiceToken = token; }
	public int getWebServiceTokenStatus() { return webServiceTokenStatus; }
	public void setWebServiceTokenStatus(int status) { webServiceTokenStatus = status; }
}
