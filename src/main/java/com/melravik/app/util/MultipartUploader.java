/*
 * Sends a file and text fields to a URL as one hand-built multipart/form-data POST and returns the
 * response body as a string. uploadFile writes the file part, then writeFormFields writes each
 * field, then the closing boundary; readAllBytes reads the response. Every upload uses the same
 * boundary, generated once in a static field. For a null file nothing is sent, and the result
 * stays "0"; it also stays "0" on an I/O failure.
 */
package com.melravik.app.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;

/**
 * Description: 多段  (上传文件表单 + 文本表单)
 * 
 */
public class MultipartUploader {
	// Multipart 相关domain
	static String boundary = UUID.randomUUID().toString(); // 边界标识 随机生成
	static String hyphens = "--";
	static String lineEnd = "\r\n";
	static String contentType = "multipart/form-data";
	static String boundaryPrefix = "--";
	
	/**
	 * Android上传文件到服务端
	 * @param file 需要上传的文件
	 * @param param #文件  以外的其他参数
	 * @param requestURL 请求URL
	 * @return 返回响应的内容
	 */
	public static String uploadFile(File file,
			List<NameValuePair> param, String requestURL) {

		String result = "0";
		try {
			URL url = new URL(requestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both timeouts are in milliseconds; 100000000 ms is roughly 28 hours.
			conn.setReadTimeout(100000000);
			conn.setConnectTimeout(100000000);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", "utf-8"); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", contentType + ";boundary="
					+ boundary);

			if (file != null) {
				/** * 当文件不为空，把文件包装并且上传 */
				OutputStream outputSteam = conn.getOutputStream();

				DataOutputStream dos = new DataOutputStream(outputSteam);
				StringBuffer sb = new StringBuffer();
				sb.append(hyphens).append(boundary).append(lineEnd);

				/**
				 * 这里重点注意： name里面的值为服务端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"" + lineEnd);
				sb.append("Content-Type: application/octet-stream; charset=utf-8" + lineEnd); // 设置上传文件类型
				sb.append(lineEnd);
				// getBytes() encodes the header text with the platform default charset.
				dos.write(sb.toString().getBytes());

				InputStream is = new FileInputStream(file);
				try {
					byte[] bytes = new byte[1024];
					int len;
					while ((len = is.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
					}
				} finally {
					is.close();
				}
				// Ends the file data with CRLF before the next boundary line. param must not be
				// null: a null list throws from writeFormFields, and neither that nor its wrapped
				// IOException is caught here.
				dos.write(lineEnd.getBytes());

				/* 将Param内容写到Server */
				writeFormFields(param, dos);
				// The closing delimiter is the boundary with "--" on both sides, which ends the
				// last part.
				dos.write((hyphens + boundary + hyphens + lineEnd).getBytes());
				
				dos.flush();
				
			
				/* 取得Response内容 */
				int res = conn.getResponseCode();
				Log.e("uploadFile", "response code:" + res);
				// For an error status, getInputStream throws an IOException; the handler below
				// catches it and the result stays "0".
				InputStream input = conn.getInputStream();
				byte[] data = null;
				try {
					data = readAllBytes(input);  
	        	} catch (Exception e) {
					e.printStackTrace();
				}
				if (data != null) {
					result = new String(data);
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;

	}
	
	/** 
     * 从流中读取字节数组 
     * @param inputStream 数据流 
     * @return byte[] 字节数组
     * @throws Exception 
     */  
	public static byte[] readAllBytes(InputStream inputStream) throws Exception {  
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();  
		byte[] strBuffer = new byte[1024];  
	    int len;  
	    while ((len = inputStream.read(strBuffer)) != -1) {  
	        bos.write(strBuffer, 0, len);  
	    }  
	    // Closes the stream itself, so callers must not reuse it.
	    inputStream.close();  
	    return bos.toByteArray();  
	}
	
	/** 
	 * Description: 将参数写入输出流
	 * @param param 需要上传的参数
	 * @param os
	 */
	public static void writeFormFields(List<NameValuePair> param, DataOutputStream os) {

		StringBuilder formString = new StringBuilder();
		// Each field becomes its own part: a boundary line, Content-Disposition with the name, a
		// blank line, then the value and CRLF.
		for (NameValuePair pair : param) {
			formString.append(boundaryPrefix + boundary + lineEnd);
			formString.append("Content-Disposition: form-data; name=\""
					+ pair.getName() + "\"" + lineEnd);
			formString.append(lineEnd);
			formString.append(pair.getValue() + lineEnd);
		}

		try {
			// writeBytes sends only the low eight bits of each char, so field text goes out one
			// byte per character.
			os.writeBytes(formString.toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
