/*
 * Wraps two kinds of storage: string and long values kept in named private SharedPreferences
 * files, and files on external storage. Each preferences method opens the named file through the
 * given Context, and each write commits synchronously, so the value is on disk when the call
 * returns. The download methods fetch a URL with HttpURLConnection, stream it into a file in
 * DEFAULT_BUFFER_SIZE chunks, and return the absolute path or null. The folder methods recurse
 * together: delFolder empties a directory through delAllFile, which calls back into delFolder for
 * each subdirectory.
 */
package net.obletor.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 文件与读写操作
 */
public class AppIO{
	/**
	 * Size in bytes of the copy buffer used by both download methods.
	 */
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	/**
	 * Charset name passed to URLEncoder when the last segment of a download URL is encoded.
	 */
	public static final String ENCODE = "utf-8";
	/**
	 * 写入参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 * @param key 唯一键
	 * @param value 值
	 */
	public static void write(Context con,String saveFileName,String key,String value){
		// MODE_PRIVATE keeps the preferences file readable only by this app; the file is created
		// on the first write if it is absent.
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE);  
        Editor editor=sp.edit();  
        editor.putString(key, value);
        // commit writes synchronously on the calling thread; its success flag is not passed back
        // to the caller.
        editor.commit();  
	}
	/**
	 * 写入参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 * @param key 唯一键
	 * @param value 值
	 */
	public static void write(Context con,String saveFileName,String key,long value){
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE);  
        Editor editor=sp.edit();  
        editor.putLong(key, value);
        editor.commit();  
	}

	/**
	 * 读取参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 * @param key 唯一键
	 * @return 值
	 */
	public static String read(Context con,String saveFileName,String key){
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE);  
		// A missing key reads as an empty string, so callers cannot tell a stored empty string
		// from an absent key.
		return sp.getString(key, "");

	}
	/**
	 * 读取参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 * @param key 唯一键
	 * @return 值
	 */
	public static long readLong(Context con,String saveFileName,String key){
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE);  
		// A missing key reads as 0, the same as a stored 0; a key that holds a string makes
		// getLong throw ClassCastException.
		return sp.getLong(key, 0);

	}
	/**
	 * 删除参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 * @param key 唯一键
	 */
	public static void remove(Context con,String saveFileName,String key){
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE);  
        Editor editor=sp.edit();  
        // Removing a key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.commit();  
	}
	/**
	 * 获取所有参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 * @return 所有参数值
	 */
	public static Map<String,?> getAll(Context con,String saveFileName){
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE); 
        // The map holds every key in the file with its stored type, strings and longs alike;
        // callers must not modify it.
        return sp.getAll();
	}
	/**
	 * 清空参数值
	 * @param con 上下文
	 * @param saveFileName 存储文件名称
	 */
	public static void clear(Context con,String saveFileName){
		SharedPreferences sp=con.getSharedPreferences(saveFileName, Activity.MODE_PRIVATE); 
        Editor editor=sp.edit(); 
        editor.clear();
        editor.commit();  
	}
	
	/**
	 * 从Url地址中下载文件到本地SD卡指定目录
	 * @param fileurl 远程文件的Url地址
	 * @param localpath 要保存到本地SD卡的相对路径
	 * @param name 要保存到本地SD卡的文件名称，传空值为远程文件名
	 * @return 本地路径，下载失败为null
	 */
	public static String urlToFile(String fileurl,String localpath,String name){
		File file = null;
		// A null or empty URL, or external storage that is not mounted, skips all work, and the
		// method falls through to return null.
		if (fileurl != null && fileurl.length() > 0) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File path = Environment.getExternalStorageDirectory(); 
				// localpath is joined to the external storage root, so "app/dl" saves under
				// <root>/app/dl.
				File filepath = new File(path,localpath);
				String fileName = name;
				// Only null falls back to the URL's last segment: for ".../files/report.pdf" the
				// local name becomes "report.pdf".
				if(fileName == null){
					fileName = fileurl.substring(fileurl.lastIndexOf("/")+1);
				}
				file = new File(filepath, fileName);
				try {
					// The result of mkdirs is not checked; if the directory is still missing,
					// createNewFile throws and the outer catch returns null.
					filepath.mkdirs();
					// The target file is created before any network call; a failed download deletes
					// the empty or partial file again.
					file.createNewFile();
					HttpURLConnection urlConn = null;
					InputStream is = null;
					OutputStream os = null;
					try {
						String filename = fileurl.substring(fileurl.lastIndexOf("/")+1);
						// Only the last path segment is encoded: ".../dir/a b.txt" is requested as
						// ".../dir/a+b.txt", while the local file keeps the raw name "a b.txt".
						String dUrl = fileurl.substring(0,fileurl.lastIndexOf("/"))+"/"+ URLEncoder.encode(filename,ENCODE);
						URL url = new URL(dUrl);
						urlConn = (HttpURLConnection)url.openConnection();
						is = urlConn.getInputStream();
					} catch (Exception e) {
						// A connection failure is only printed here; is stays null, so the copy
						// below throws and takes the delete-and-return-null path.
						e.printStackTrace();
					}
					try {
						os = new FileOutputStream(file);
						byte[] data = new byte[DEFAULT_BUFFER_SIZE];
						int len = 0;
						// read returns -1 at the end of the stream; each pass writes only the len
						// bytes just read, which may be fewer than the buffer holds.
						while (true) {
							len = is.read(data);
							if (len==-1) {
								break;
							} else {
								os.write(data, 0, len);
							}
						}
						os.flush();
					} catch (Exception e) {
						e.printStackTrace();
						// Deleting the partial file keeps a truncated download from being mistaken
						// for a complete one.
						file.delete();
						return null;
					}finally{
						// Each close is guarded on its own, so a failure closing the input stream
						// does not stop the output stream from closing.
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							os.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A null urlConn makes this throw, and the outer catch turns that into a
						// null result.
						urlConn.disconnect();
					}
				} catch (Exception e) {
					// Failures creating the directory or the file, and anything thrown out of the
					// finally block, end here with null.
					e.printStackTrace();
					return null;
				}
				// Reached only after a complete copy; the returned path is absolute even though
				// localpath was relative.
				return file.getAbsolutePath();
			}
		}
		return null;
	}
	/**
	 * 从Url地址中下载文件到本地SD卡指定目录
	 * @param fileurl 远程文件的Url地址
	 * @param localpath 要保存到本地SD卡的完法路径
	 * @return 本地路径，下载失败为null
	 */
	public static String urlToSDFile(String fileurl,String localpath,String name){
		// Same steps as urlToFile, except that localpath is used as given rather than joined to
		// the storage root; the mounted check still applies.
		File file = null;
		if (fileurl != null && fileurl.length() > 0) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				File filepath = new File(localpath);
				String fileName = name;
				if(fileName == null){
					fileName = fileurl.substring(fileurl.lastIndexOf("/")+1);
				}
				file = new File(filepath, fileName);
				try {
					filepath.mkdirs();
					file.createNewFile();
					HttpURLConnection urlConn = null;
					InputStream is = null;
					OutputStream os = null;
					try {
						String filename = fileurl.substring(fileurl.lastIndexOf("/")+1);
						String dUrl = fileurl.substring(0,fileurl.lastIndexOf("/"))+"/"+ URLEncoder.encode(filename,ENCODE);
						URL url = new URL(dUrl);
						urlConn = (HttpURLConnection)url.openConnection();
						is = urlConn.getInputStream();
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						os = new FileOutputStream(file);
						byte[] data = new byte[DEFAULT_BUFFER_SIZE];
						int len = 0;
						while (true) {
							len = is.read(data);
							if (len==-1) {
								break;
							} else {
								os.write(data, 0, len);
							}
						}
						os.flush();
					} catch (Exception e) {
						e.printStackTrace();
						file.delete();
						return null;
					}finally{
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							os.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						urlConn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				return file.getAbsolutePath();
			}
		}
		return null;
	}
	
	
	/**
	 * 删除文件夹
	 * @param folderPath 要删除的文件夹路径
	 * @return 是否成功
	 */
	public static boolean delFolder(String folderPath) {
	  try {
	   delAllFile(folderPath); //删除完里面所有内容
	   java.io.File myFilePath = new java.io.File(folderPath);
	   // The boolean from delete is not read, so true means only that no exception was thrown, not
	   // that the folder is gone.
	   myFilePath.delete(); //删除空文件夹
	   return true;
	  }
	  catch (Exception e) {
	    System.out.println("删除文件夹操作出错");
	    e.printStackTrace(); 
	    return false;
	  }
	}
	
	/** 
	 * 删除指定文件夹下所有文件
	 * @param path 文件夹完整绝对路径
	 */
	public static void delAllFile(String path) { 
	  // Returns quietly when the path is missing or names a plain file, so a file path passed here
	  // is left alone.
	  File file = new File(path); 
	  if (!file.exists())
	    return; 
	  if (!file.isDirectory()) 
	    return; 
	  String[] tempList = file.list(); 
	  File temp = null; 
	  for (int i = 0; i < tempList.length; i++) { 
	    // The separator is added only when needed: "/a/" plus "x" gives "/a/x", and so does "/a"
	    // plus "x".
	    if (path.endsWith(File.separator)) { 
	      temp = new File(path + tempList[i]);
	    } 
	    else { 
	      temp = new File(path + File.separator + tempList[i]); 
	    } 
	    if (temp.isFile()) { 
	      temp.delete(); 
	    } 
	    // A subdirectory is emptied first; delFolder then empties it again and removes it, because
	    // File.delete fails on a non-empty directory.
	    if (temp.isDirectory()) { 
	      delAllFile(path+"/"+ tempList[i]);
	      delFolder(path+"/"+ tempList[i]);
	    } 
	       
	  } 
	} 
}
