/*
 * Builds implicit Intents that pass work to other apps: viewing files, audio, video and web pages,
 * dialing, texting, email, contacts, and launching or uninstalling packages. Each method fills one
 * Intent and starts it on the given Context at once, and nothing is kept between calls. openFile
 * checks the path and maps its extension to a MIME type before starting. openApp and deleteApp
 * report failure through AppShow.showToast rather than by throwing.
 */
package net.obletor.android.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.File;

public class AppOpenIntent {
  /**     
   * 打开目标窗体
   * @param c 上下文
   * @param cls 打开的Activity类名
   */
  public static void openIntent(Context c,Class cls) {
	  // cls must be an Activity declared in the manifest, or startActivity throws
	  // ActivityNotFoundException.
	  Intent intent = new Intent(c, cls);  
	  c.startActivity(intent);
  }  
  /**     
   * 打开任意格式文件
   * @param c Activity页面上下文
   * @param url 文件地址,包含文件名称
   */
  public static void openFile(Context c,String url) throws ActivityNotFoundException{
	  // Bad input returns silently instead of throwing: a null Context or path, a path with no dot
	  // or with its only dot at index 0, a missing file, or a directory.
	  if(c==null){ return; }
	  if(url==null){ return; }
	  if(url.lastIndexOf(".")<=0){ return; }
	  File file = new File(url);
	  if(file==null){ return; }
	  if(!file.exists()){ return; }
	  if(file.isDirectory()){ return; }
	  Uri uri = Uri.fromFile(new File(url));
	  Intent intent = new Intent(Intent.ACTION_VIEW);
	  // NEW_TASK lets a Context that is not an Activity start the viewer.
	  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	  if(url.endsWith(".mp4")||url.endsWith(".3gp")){
		  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  intent.putExtra("oneshot", 0);
		  intent.putExtra("configchange", 0);
		  intent.setDataAndType(uri, "video/*");
	  }
	  else if(url.endsWith(".m4a")||url.endsWith(".mp3")||url.endsWith(".mid")||url.endsWith(".xmf")||url.endsWith(".ogg")||url.endsWith(".wav")){
		  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  intent.putExtra("oneshot", 0);
		  intent.putExtra("configchange", 0);
		  intent.setDataAndType(uri, "audio/*");
	  }
	  else if(url.endsWith(".apk")){
		  // The package-archive type hands the file to the system package installer.
		  intent.setDataAndType(uri, "application/vnd.android.package-archive");
	  }
	  else if(url.endsWith(".pdf")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "application/pdf");
	  }
	  else if(url.endsWith(".png")||url.endsWith(".jpg")||url.endsWith(".jpeg")||url.endsWith(".bmp")||url.endsWith(".gif")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "image/*");
	  }
	  else if(url.endsWith(".doc")||url.endsWith(".docx")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "application/msword");
	  }
	  else if(url.endsWith(".xls")||url.endsWith(".xlsx")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "application/vnd.ms-excel");
	  }
	  else if(url.endsWith(".ppt")||url.endsWith(".pptx")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
	  }
	  else if(url.endsWith(".chm")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "application/x-chm");
	  }
	  else if(url.endsWith(".txt")||url.endsWith(".info")||url.endsWith(".log")||url.endsWith(".bat")){
		  intent.addCategory(Intent.CATEGORY_DEFAULT);
		  intent.setDataAndType(uri, "text/plain");
	  }
	  else if(url.endsWith(".html")||url.endsWith(".htm")){
		  intent.setDataAndType(uri, "text/html");
	  }else{
		  // Unknown extensions get the wildcard type, so the system offers any app that accepts a
		  // view of this file.
		  intent.setAction(Intent.ACTION_VIEW);
		  intent.setDataAndType(uri, "*/*");
	  }
	  // If no app can handle the type, this throws the declared ActivityNotFoundException to the
	  // caller.
	  c.startActivity(intent);
  }
  /**     
   * 打开任意格式音频
   * @param c Activity页面上下文
   * @param url 音频地址,包含文件名称
   */
  public static void openAudio(Context c,String url) {
	  Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
	  // The url is parsed as given and never checked, unlike in openFile.
	  intent.setDataAndType(Uri.parse(url), "audio/*");
	  c.startActivity(intent);
  }
  /**     
   * 打开任意格式视频
   * @param c Activity页面上下文
   * @param url 视频频地址,包含文件名称
   */
  public static void openVideo(Context c,String url) {
	  Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
	  intent.setDataAndType(Uri.parse(url), "video/*");
	  c.startActivity(intent);
  }
  /**     
   * 拨打指定电话
   * @param c Activity页面上下文
   * @param tel 电话号码
   */
  public static void openDial(Context c,String tel){
	  Intent intent = new Intent();  
	  intent.setAction(Intent.ACTION_VIEW);  
	  // ACTION_VIEW on a tel: Uri opens the dialer with the number filled in; it does not place
	  // the call.
	  intent.setData(Uri.parse("tel:"+tel));  
	  c.startActivity(intent); 
  }
  /**     
   * 发送指定短信
   * @param c Activity页面上下文
   * @param tel 电话号码
   */
  public static void openMsg(Context c,String tel,String msg){
	  Uri smsToUri;
	  // A null number still opens the composer, just with no recipient; msg goes in as the
	  // sms_body extra.
	  if(tel!=null){
		  smsToUri = Uri.parse("smsto:"+tel);
	  }else{
		  smsToUri = Uri.parse("smsto:");
	  }
      Intent intent= new Intent(android.content.Intent.ACTION_SENDTO,smsToUri);          
      intent.putExtra("sms_body", msg);           
      c.startActivity(intent); 
  }
  /**     
   * 发送电子邮件
   * @param con Activity页面上下文
   * @param title 电子邮件主题
   * @param content 电子邮件内容
   * @param file 附件地址
   * @param receiver 收件邮箱列表
   */
  public static void openEmail(Context con,String title,String content,String file,String[] receiver){	

	  Intent email = new Intent(android.content.Intent.ACTION_SEND);
	  //设置邮件格式
	  email.setType("text/plain");
	  //设置邮件地址
	  email.putExtra(android.content.Intent.EXTRA_EMAIL, receiver);
	  //设置邮件主题
	  email.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
	  //设置邮件内容
	  email.putExtra(android.content.Intent.EXTRA_TEXT, content); 
	  //添加附件
	  if(file!=null && file.length()>0 && new File(file).exists()){
		  // The attachment is added only when the path is non-empty and the file exists; otherwise
		  // the mail is sent without one.
		  email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file))); 
	  }
	  // The chooser makes the user pick the sending app, with the given prompt as its title.
	  con.startActivity(Intent.createChooser(email, "请选择邮件发送软件")); 
  }
  
  /**     
   * 打开指定网页
   * @param c Activity页面上下文
   * @param url 要打开的网页地址
   */
  public static void openWebsite(Context c,String url){
	  Intent intent = new Intent();  
	  intent.setAction(Intent.ACTION_VIEW);  
	  intent.setData(Uri.parse(url));  
	  c.startActivity(intent); 
  }
  
  /**     
   * 新建联系人
   * @param con Activity页面上下文
   * @param name 联系人姓名
   */
  public static void openNewContact(Context con,String name,String telephone,String phone,String email,String dept,String company){
	  Uri insertUri = android.provider.ContactsContract.Contacts.CONTENT_URI;
      // ACTION_INSERT on the contacts Uri opens the editor prefilled from these extras; nothing is
      // saved until the user confirms.
      Intent intent = new Intent(Intent.ACTION_INSERT, insertUri);
      intent.putExtra("name", name);
      intent.putExtra("phone", telephone);
      // A fixed integer type code is passed with each phone and email value.
      intent.putExtra("phone_type", 2);
      intent.putExtra("secondary_phone", phone);
      intent.putExtra("secondary_phone_type", 3);
      intent.putExtra("email", email);
      intent.putExtra("email_type", 2);
      intent.putExtra("company", company);
      intent.putExtra("job_title", dept);
      con.startActivity(intent);
  }
  
  /**     
   * 搜索联系人列表
   * @param con Activity页面上下文
   * @param name 联系人姓名
   */
  public static void openContactList(Context con,String name){
	 //查询联系人数据  
	 Uri selectUri = ContactsContract.Contacts.CONTENT_URI;
    // ACTION_SEARCH with the query extra asks the contacts app to show entries matching name.
    Intent intent = new Intent(Intent.ACTION_SEARCH, selectUri);  
    intent.putExtra("query", name);
    con.startActivity(intent);
  }
 
  /**
   * 打开指定程序
   * @param c Activity页面上下文
   * @param packagename 要打开软件的包名
   */
  public static void openApp(Context c,String packagename){  
	    // getLaunchIntentForPackage returns null when the package is not installed or has no
	    // launcher activity, which leads to the toast below.
	    Intent intent=c.getPackageManager().getLaunchIntentForPackage(packagename);  
	    if(intent!=null){  
	        c.startActivity(intent);  
	    }else{
	    	AppShow.showToast(c, "无法打开此应用！", 3000);
	    }
  }  
  /**
   * 卸载指定程序
   * @param c Activity页面上下文
   * @param packagename 要卸载软件的包名
   */
  public static void deleteApp(Context c,String packagename){
	    Intent intent;
    	try{  
    	    intent=new Intent(Intent.ACTION_DELETE);  
    	    // Uri.fromParts builds a package: Uri naming the target, which the system uninstall
    	    // prompt acts on; any failure to start shows the toast instead.
    	    intent.setData(Uri.fromParts("package",packagename,null));  
    	    c.startActivity(intent);  
    	}catch(Exception e){
    		AppShow.showToast(c, "未找到此应用！", 3000);
    	}
  }
  
}
