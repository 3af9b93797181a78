/*
 * Keeps the locally cached carousel ads in step with the server. Each start posts
 * DownloadStartRunnable on a Handler with a 500 ms delay and starts DeleteDirRunnable on a new
 * thread. loadAdsList sends the GETADSLIST request with an AdsResponseHandler. saveAdsToDatabase
 * merges a list of VOAds into the AdsDao table, downloading each image before its row is written.
 * onHandleIntent does nothing, so the queued intent itself carries no work.
 */
package com.melravik.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import com.melravik.app.config.AppConfig;
import com.melravik.app.db.AdsDao;
import com.melravik.app.model.VOAds;
import com.melravik.app.net.ApiClient;
import com.melravik.app.net.HttpRequest;
import com.melravik.app.util.DownloadUtils;
import com.bravoza.lib.utils.LogUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ServiceDownloadManager extends IntentService {

	Context context = this;
	static final String TAG = ServiceDownloadManager.class.getSimpleName();
	
	public ServiceDownloadManager() {
		super("");
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		// new Handler() binds to the calling thread's looper; onStartCommand runs on the main
		// thread, so the runnable executes there after 500 ms.
		new Handler().postDelayed(new DownloadStartRunnable(this),500);
		new Thread(new DeleteDirRunnable(this)).start();
		// Calling super is still needed: IntentService queues the intent for onHandleIntent and
		// its return value sets the restart mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
	
	 /**
	  * Depth-first delete: children go before their directory. The first failure stops the walk
	  * and returns false, leaving the rest in place. A plain file is deleted directly.
	  */
	 static boolean deleteRecursively(File f) {
		    if (f.isDirectory())
		      for (String s : f.list()) {
		        if (!deleteRecursively(new File(f, s)))
		          return false;
		      }
		    return f.delete();
		  }

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	public void loadAdsList() {
		LogUtil.error(TAG, "--------start donwloadThread");
		try {
			ApiClient
					.getInstance(
							BaseApplication.getInstance()
									.getApplicationContext()).sendRequest(
							HttpRequest.GETADSLIST, "",
							new AdsResponseHandler(ServiceDownloadManager.this)
							);
		} catch (UnsupportedEncodingException e) {
			LogUtil.warn(TAG, e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * An empty model list clears every cached carousel row. Otherwise the stored rows are read
	 * first. A model is inserted only when no stored row has its _id, and updated only when a stored row
	 * has the same _id and an older update_time.
	 */
	protected void saveAdsToDatabase(List<VOAds> models) {

		AdsDao adsHelper = new AdsDao(this.context);
		adsHelper.open();
		
		if( models.size()<1 ){
			adsHelper.deleteAll();													/// 这里会 清空 所有缓冲的 轮播图
			adsHelper.close();
			return;
		}

		Cursor cursor = adsHelper.queryAll();
			LogUtil.warn(TAG, "当前数据库行数＝" + cursor.getCount());
			List<VOAds> list = new ArrayList<VOAds>();
			// Copies every stored row into VOAds objects, so the merge below compares against an
			// in-memory snapshot. The loop stops early if the thread is interrupted, which leaves
			// the snapshot partial.
			while (cursor.moveToNext()) {
				if (Thread.interrupted()) {
					break;
				}
				VOAds ads = new VOAds();
				ads._id = String.valueOf(cursor.getInt(cursor
						.getColumnIndex("_id")));
				ads.title = cursor.getString(cursor
						.getColumnIndex("title"));
				ads.start_time = cursor.getString(cursor
						.getColumnIndex("start_time"));
				ads.end_time = cursor.getString(cursor
						.getColumnIndex("end_time"));
				ads.click_url = cursor.getString(cursor
						.getColumnIndex("click_url"));
				ads.image_url = cursor.getString(cursor
						.getColumnIndex("image_url"));
				ads.create_time = cursor.getString(cursor
						.getColumnIndex("create_time"));
				ads.update_time = cursor.getString(cursor
						.getColumnIndex("update_time"));
				
				list.add(ads);
				
			}
			// The DAO is closed here and reopened only around each write below, so no connection
			// stays open during the downloads.
			adsHelper.close();
			
			for (int i = 0; i < models.size(); i++) {
				
				VOAds ads = (VOAds) models.get(i);
				LogUtil.warn(TAG, "正在处理外屋第" + i + "行");
				Boolean needInsert = false, needUpdate = false;;
				if (list.size()<1) {
					needInsert = true;
					
				} else {
					// found marks an _id match at any update_time; needUpdate needs a match whose
					// incoming update_time compares strictly greater as text. For example, stored
					// "100" and incoming "105" give an update, and equal strings give neither an
					// insert nor an update.
					boolean found = false;
					for (VOAds item : list) {//----- 数据库 中 已有条目
						
						LogUtil.warn(TAG, "正在处理内层");
						if (ads._id.equals(item._id)) {
							found = true;
						}
						
						if (ads._id.equals(item._id)
								&& ads.update_time.compareTo(item.update_time) > 0) {
							needUpdate = true;
							break;
						}
					}
					if (!found) {
						needInsert = true;
					}

				}
				
				if (needInsert || needUpdate) {
					
					LogUtil.warn(TAG, "需要插入或更新数据库");
					// The file name is the current time in milliseconds; the same name, prefixed
					// with AppConfig.IMAGE_CACHE_DIR, is stored in the row.
					String fileName = System.currentTimeMillis() + ".jpg";
					int result = -1;
					
					try {
						
						result = DownloadUtils.downloadFile(ads.image_url, "", fileName);
						
					} catch (Exception e) {
						LogUtil.warn(TAG, "下载Exception" + e.getLocalizedMessage());
						e.printStackTrace();
					}
					// Only result 0 writes to the database. Results 1 and -1 only log, so the row
					// stays as it was and a later call sees the same need again.
					if (result == 0) {
						LogUtil.warn(TAG, "下载成功一个" + ads.image_url);
						adsHelper.open();
						if (needInsert) {
							long res = adsHelper.insert(Integer.parseInt(ads._id), ads.title, ads.start_time, ads.end_time,
											ads.image_url, ads.click_url,
											ads.create_time, ads.update_time,
											"true",AppConfig.IMAGE_CACHE_DIR+fileName);

							LogUtil.warn(TAG, "插入了" + res + "条数据");
						} 
						if (needUpdate) {
							long res = adsHelper.update(Integer.parseInt(ads._id), ads.title, ads.start_time, ads.end_time,
											ads.image_url, ads.click_url,
											ads.create_time, ads.update_time,
											"true", AppConfig.IMAGE_CACHE_DIR+fileName);
							LogUtil.warn(TAG, "更新了" + res + "条数据");
							
						}
						
						adsHelper.close();
						LogUtil.warn(TAG, "行数＝" + cursor.getCount());
					} else if (result == 1) {
						LogUtil.warn(TAG, "已有文件" + ads.image_url);
					} else if (result == -1) {
						LogUtil.warn(TAG, "下载失败" + ads.image_url);
					}
	
				} else {
					LogUtil.warn(TAG, "不需要插入或者更新数据库");
				}
			}
			cursor.close();
		
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return super.onBind(intent);
	}

}
