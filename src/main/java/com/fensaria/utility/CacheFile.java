/*
 * Caches images in a directory chosen by ImageManager and names each file by the MD5 of its URL.
 * The two-argument getImagePath downloads a missing image and reports its path to native code; the
 * one-argument form only checks the cache. ImageManager must run first, since both methods read
 * the cacheDir it sets.
 */
package com.fensaria.utility;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CacheFile {

	private static final String LogTag = "CacheFile";
	private static File cacheDir;
	
	public static void getImagePath(String ImgURL ,String UserFBID) throws Exception{
		
		LogMgr.LogDebug(LogTag,"ImgURL=>"+ImgURL);
		// This form always uses .jpg, whatever the URL.
		String ImgName = MD5.getMD5(ImgURL) +".jpg";
		LogMgr.LogDebug(LogTag,"ImgName=>"+ImgName);
		
		File file = new File(cacheDir,ImgName);
		String ImageFilePath = "";
		
		if(file.exists())
		{
			LogMgr.LogDebug(LogTag,"getAbsolutePath=>"+file.getAbsolutePath());
			ImageFilePath = file.getAbsolutePath();
		}
		else
		{
			URL url = new URL(ImgURL);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
		
			// On any response other than 200, nothing is written and the native call gets an empty
			// path.
			if (conn.getResponseCode() == 200) {
				
				InputStream is=conn.getInputStream();
       
				FileOutputStream fos = new FileOutputStream(file);
				boolean complete = false;
				try {
					byte[] buffer = new byte[1024];
					int len;
					while ((len=is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					complete = true;
				} finally {
					is.close();
					fos.close();
					conn.disconnect();
					// a download cut short is not left in the cache
					if (!complete)
						file.delete();
				}
				
				LogMgr.LogDebug(LogTag,"getAbsolutePath=>"+file.getAbsolutePath());
				ImageFilePath = file.getAbsolutePath();
			}
		}
		
		//call native function
		nativeCallGetImageLocation(ImageFilePath,UserFBID);
	}
	
	public static String getImagePath(String ImgURL) throws Exception{
		
		String EncodeFileName = MD5.getMD5(ImgURL);
		
		//Check extension type
		if(ImgURL.indexOf("facebook")!= -1)
		{
			EncodeFileName = EncodeFileName +".jpg";
		}
		else
		{
			EncodeFileName = EncodeFileName +".png";
		}
		
		File file = new File(cacheDir,EncodeFileName);
				
		// The result is 1 if the file is cached or 0 if not, followed by the path; a cached file
		// gives "1" and then its absolute path.
		return (file.exists()?1:0)+file.getAbsolutePath();
	}
	
	public static void ImageManager(Context context) {
		
		// Uses data/IgsGames on external storage when it is mounted, otherwise the app's cache
		// directory.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
        			File sdDir = Environment.getExternalStorageDirectory();
        			cacheDir = new File(sdDir,"data/IgsGames");
			}
		else {
        			cacheDir = context.getCacheDir();
			}
		if(!cacheDir.exists())
			cacheDir.mkdirs();
	}
	
	public static native void nativeCallGetImageLocation(String url ,String UserFBID);
	
}
