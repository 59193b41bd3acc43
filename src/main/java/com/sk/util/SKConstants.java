/*
 * Storage paths on the SD card. The log, data and clear paths are fixed when the class loads,
 * while the picture and SVG paths depend on the current domain and stay null until setPicturePath
 * has run.
 */
package com.sk.util;

import com.businessengine.data.GlobalData;

public class SKConstants extends Constants {
	
	public static final String LogPath = ExternalStorage.getSdCardPath() + "acmesoft/log/";
    /**
     * Code that concatenates this field, such as CkPictureLoader, needs setPicturePath to have run
     * first; otherwise the path starts with "null".
     */
    public static String PicturePath = null;
    public static final String DataPath = ExternalStorage.getSdCardPath() + "acmesoft/data/data/";
	public static final String ClearPath = ExternalStorage.getSdCardPath() + "acmesoft/data/picture/";
    public static String SvgPath = null;
    
	/**
	 * Both paths use the domain id held by GlobalData, not the domain argument; e.g. domain id 5
	 * gives ".../acmesoft/data/picture/domain_5/".
	 */
	public static void setPicturePath(int domain)
	{
        PicturePath = ExternalStorage.getSdCardPath() + "acmesoft/data/picture/domain_" + GlobalData.getInstance().GetDomain().dwId + "/";
        SvgPath = ExternalStorage.getSdCardPath() + "acmesoft/data/data/cookie/cookie" + GlobalData.getInstance().GetDomain().dwId + "/";
	}
	
	public static String getPicturePath() { return PicturePath; }
}
