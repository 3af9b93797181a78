/*
 * Downloads one URL into a file under fileDir, resuming from the bytes already on disk with an
 * HTTP Range request. Data is written into short-lived chunk files in saveDir, and each chunk is
 * appended to the target file only when target length plus chunk length equals the in-memory byte
 * count. requestFileSize and startDownload only run fully while the package-visible loading flag
 * is true, and clearing it stops the read loop with status 1. Each run ends by resetting loading,
 * re-reading curSize from the target file and reporting through the listener. Jobs cross process
 * boundaries as a Parcel holding names, URL, paths, MD5, sizes and status.
 */
package com.melravik.app.download;

import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melravik.app.config.AppConfig;
import com.melravik.app.file.FileStore;
import com.melravik.app.util.ConvertUtils;
import com.melravik.app.util.DeviceUtil;
import com.melravik.app.util.StringUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.util.Timer;

/**
 * Status is a bare int: 4 is the completed state and 11 the failed one, 9 and 10 are set for
 * missing SD card and low space, 12 for a 404, 3 while writing and 1 when a run is stopped.
 */
public class DownloadJobInfo implements Parcelable {
    /**
     * Whatever rebuilds a job from a Parcel must read one string array and then one long array, in
     * the order writeToParcel writes them.
     */
    public static final Creator<DownloadJobInfo> CREATOR = new JobInfoCreator();
    private static String logTag = "DownloadJobInfo";
    protected boolean autoStart = true;
    public boolean needsRefresh = false;
    protected String downloadUrl;
    protected String oriUrl;
    /**
     * Each startDownload call stores its connection here, so a newer call overwrites it and the
     * older run quits at its next activeConnection != conn check.
     */
    private HttpURLConnection activeConnection;
    private String jobKey = "";
    //Timer
    private Timer progressTimer;
    private Timer retryTimer;
    private Runnable progressTask = new ProgressTask(this);
    //range info
    private boolean appendDisabled = false;
    private long startOffset = 0L;
    private boolean canResume = true;
    private boolean rangeSupported = true;
    //job info
    private long totalSize;
    private long curSize;
    private String jobName;
    /**
     * Jobs start in status 1, the same value a stopped run is set back to.
     */
    private int status = 1;
    private String fileName;
    private String saveDir;
    private String fileDir;
    private String fileMd5;
    //listener
    private DownloadListener2 listener;
    private int lastError = -1;
    /**
     * Written by package code outside this class as well as here; both download methods set it
     * false when they finish.
     */
    boolean loading = false;
    /**
     * Set to the current time at the end of every startDownload that gets past its early returns.
     */
    long finishTime = 0L;

    /**
     * The target file on disk is what counts: unmerged chunk bytes are dropped, so the next Range
     * request starts right after the bytes actually kept.
     */
    public void syncCurSize() {
        long actualSize = FileStore.getFileSize(getFullPath());
        if (getCurSize() != actualSize || actualSize == 0L) {
            setCurSize(actualSize);
        }

    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    /**
     * When the directory and file name rejoin to exactly oriUrl and the URL lacks RAW_URL_PREFIX,
     * only the file-name part is re-encoded; otherwise downloadUrl is oriUrl as given.
     */
    public void setOriUrl(String oriUrl) {
        Log.i(logTag, "setOriUrl :: Url = " + oriUrl);
        this.oriUrl = oriUrl;
        String temp1 = ConvertUtils.getDirectory(oriUrl);
        String temp2 = ConvertUtils.getFileName(oriUrl);
        if (temp2 != null && oriUrl != null && oriUrl.equals(temp1 + temp2) && !oriUrl.startsWith(AppConfig.RAW_URL_PREFIX)) {
            temp2 = temp2.replace("%20", "");
            temp2 = ConvertUtils.urlEncode(temp2);
            temp2 = temp2.replace("", "%20");
            downloadUrl = temp1 + temp2;
        } else {
            downloadUrl = oriUrl;
        }
        Log.i(logTag, "setOriUrl :: DownloadUrl = " + downloadUrl);
    }

    /**
     * fileDir is joined with no separator, so it must end with one: "/sdcard/dl/" plus "a.apk"
     * gives "/sdcard/dl/a.apk". Without a valid fileName, the name comes from downloadUrl, so
     * setOriUrl must run first.
     */
    public String getFullPath() {
        String tempPath = "";
        if (StringUtils.isValidString(fileName)) {
            tempPath = fileDir + fileName;
        } else {
            String tempString = ConvertUtils.removeSpecialChars(downloadUrl);
            tempPath = fileDir + tempString;
        }
        return tempPath;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileName(String name) {
        fileName = name;
    }

    /**
     * Statuses 9, 10 and 11 call onDownloadFailed at the moment they are set, before any later
     * callback from startDownload.
     */
    public void setStatus(int status) {
        this.status = status;
        if ((this.status == 11 || this.status == 9 || this.status == 10) && listener != null) {
            listener.onDownloadFailed(getOriUrl());
        }

    }

    public int getStatus() {
        return status;
    }

    public boolean isApkDone() {
        // Completion alone is not enough; the target path must also end in ".apk".
        return status == 4 && getFullPath().endsWith(".apk");
    }

    public boolean isReadyToInstall() {
        return status == 4 && isFileIntact();
    }

    public boolean isFileIntact() {
        return FileStore.isArchive(fileName);
    }

    /**
     * Only status 4 can yield non-empty text. isApkDone is tested first, so an APK never gets the
     * second text, and other finished files get it only when isFileIntact holds.
     */
    public String getStatusText() {
        String downloadText = "";

        switch (status) {
            case 0:
                downloadText = "";
                break;
            case 1:
                downloadText = "";
                break;
            case 2:
                downloadText = "";
                break;
            case 3:
                downloadText = "";
                break;
            case 4:
                if (isApkDone()) {
                    downloadText = "\u5b8c\u6210\uff0c\u70b9\u51fb\u5b89\u88c5";
                } else if (isReadyToInstall()) {
                    downloadText = "\u5b8c\u6210\uff0c\u51c6\u5907\u89e3\u538b";
                } else {
                    downloadText = "";
                }
                break;
            case 5:
                downloadText = "";
                break;
            case 6:
                downloadText = "";
                break;
            case 8:
                downloadText = "";
                break;
            case 9:
                downloadText = "";
                break;
            case 10:
                downloadText = "";
                break;
            case 11:
                downloadText = "";
                break;// 下载失败
            case 12:
                downloadText = "";
                break;// 服务器中不存在
            default:
                downloadText = "";
                break;
        }
        return downloadText;
    }

    public void notifyProgress() {
        if (listener != null) {
            listener.onProgress(getOriUrl());
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCurSize() {
        return curSize;
    }

    public void setCurSize(long curSize) {
        this.curSize = curSize;
    }

    public void setJobKey(String jobKey) {
        this.jobKey = jobKey;
    }

    /**
     * Makes up to 4 attempts, and each one counts even when loading is false, the connection is
     * null or an exception is thrown. The loop ends at the first length other than -1, which is
     * what getContentLength reports when it is unknown.
     */
    final void requestFileSize(String url) {
        int getFileSize = -1;
        boolean compactFlag = true;
        Log.e(logTag, "requestFileSize :: curSize =" + curSize + ", start url=" + url);
        // --------------------------------------------------------
        // 最多尝试访问资源4次
        // --------------------------------------------------------
        for (int tryCounts = 0; tryCounts < 4 && getFileSize == -1; tryCounts++) {
            if (loading) {
                HttpURLConnection conn = null;
                try {
                    // 获取资源连接
                    conn = DeviceUtil.openConnection(url, false, false);

                    if (conn == null) {
                        Log.e(logTag, "requestFileSize :: network connection is null");
                        // continue still runs tryCounts++, so a null connection uses up one of the
                        // 4 attempts.
                        continue;
                    }

                    // 交替使用长连接和短连接
                    if (compactFlag) {
                        // http.keepAlive is a system property, so this switch also affects other
                        // HttpURLConnections in the process.
                        System.setProperty("http.keepAlive", "true");
                        conn.setRequestProperty("Connection", "Keep-Alive");
                    } else {
                        System.setProperty("http.keepAlive", "false");
                    }

                    conn.connect();

                    // 获得文件长度
                    getFileSize = conn.getContentLength();
                    Log.e(logTag, "requestFileSize :: header fields:" + conn.getHeaderFields());

                    // 根据 Accept-Ranges 判断是否支持断点续传
                    if (conn.getHeaderField("Accept-Ranges") != null) {
                        rangeSupported = true;
                    } else {
                        rangeSupported = false;
                    }
                    // The keep-alive mode flips only after a successful exchange; a thrown
                    // exception skips this line, so the retry uses the same mode.
                    compactFlag = !compactFlag;
                } catch (Exception ex) {
                    Log.e(logTag, "requestFileSize :: get filesize exception:" + ex.toString());
                    getFileSize = -1;
                } finally {
                    if (conn != null) {
                        Log.e(logTag, "requestFileSize :: disconnect ");
                        conn.disconnect();
                    }
                }
            }
        }

        Log.e(logTag, "requestFileSize :: at last, get filesize = " + getFileSize);

        // With a known length, a job whose bytes already cover it is marked finished: curSize 2048
        // and length 2048 give status 4 and onDownloadFinished. A length of 0 also ends the
        // retries and, because curSize is at least 0, marks the job finished.
        if (getFileSize != -1) {
            setTotalSize(getFileSize);
            if (curSize >= totalSize) {
                loading = false;
                setStatus(4);
                if (listener != null) {
                    listener.onDownloadFinished(getOriUrl());
                }
            }
        }
        //通知
        notifyProgress();
    }

    /**
     * Runs on the calling thread until the read loop ends. Thread interruption or a newer call
     * replacing activeConnection makes it return quietly, without a final callback, and the
     * finally block still removes the current chunk.
     */
    final void startDownload(final String url) {
        HttpURLConnection conn = null;
        InputStream input = null;
        FileOutputStream output = null;
        // Chunk names are the current time in milliseconds, placed in saveDir once the storage
        // check has chosen it.
        String fileNamePatch = "" + System.currentTimeMillis();
        Log.e(logTag, "downLoad start url=" + url);

        try {
            // 获取资源连接
            conn = DeviceUtil.openConnection(url, false, false);

            activeConnection = conn;

            if (conn == null) {
                Log.e(logTag, "downLoad get conn  is null: " + url);
                loading = false;
                setStatus(11);
                notifyProgress();
                return;
            }

            System.setProperty("http.keepAlive", "true");
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Identity encoding keeps Content-Length equal to the bytes written, so totalSize and
            // the append size check stay consistent.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // Asks only for bytes not yet kept: curSize 51200 sends "bytes=51200-".
            conn.setRequestProperty("Range", "bytes=" + curSize + "-");

            // 设置连接信息
            byte[] buffer = new byte[1024];
            int numRead = 0;
            conn.connect();
            // 线程被中断或连接已被替换时放弃本次下载
            if (Thread.currentThread().isInterrupted() || activeConnection != conn) {
                try {
                    conn.disconnect();
                    conn = null;
                } catch (Exception ex) {
                }
                Log.e(logTag, "downLoad :: connect interrupted");
                return;
            }

            conn.setReadTimeout(8 * 1000);
            // 416 and 404 end the run here. Other codes outside 200 and 206 are only logged, and
            // the download goes on.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK
                    && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                Log.e(logTag, "download start, conn.getResponseCode()=" + conn.getResponseCode());

                if (conn.getResponseCode() == 416
                        || conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    loading = false;
                    // totalSize is pinned to curSize so the stored sizes match before either
                    // outcome is reported.
                    totalSize = curSize;

                    // 416：请求范围无法满足，按已下载完成处理
                    if (conn.getResponseCode() == 416) {
                        if (listener != null) {
                            listener.onDownloadFinished(getOriUrl());
                        }
                        setStatus(4); // 成功下载完成状态
                    } else {
                        setStatus(12);
                    }
                    notifyProgress();
                    try {
                        conn.disconnect();
                        conn = null;
                    } catch (Exception ex) {
                    }
                    return;
                }
            }

            // 服务器不支持 Range、返回 200 和整个文件时，丢弃已下载的部分，从头写入
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && curSize > 0) {
                FileStore.deleteFile(getFullPath());
                curSize = 0;
            }

            // ------------------------------------------------------
            // 取得输入流，并使用conn对象的getContentLength()获得文件大小
            // ------------------------------------------------------
            input = conn.getInputStream();

            Log.e(logTag, "download :: start, connect id=" + conn.hashCode() + ", getHeaderFields=" + conn.getHeaderFields());

            if (Thread.currentThread().isInterrupted() || activeConnection != conn) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ex) {
                    }
                }
                try {
                    conn.disconnect();
                    conn = null;
                } catch (Exception ex) {
                }
                Log.e(logTag, "download :: getInputStream interrupted");
                return;
            }
            // Content length here covers only this response, so total is curSize plus it: 100000
            // held and 400000 sent give 500000.
            int tamSize = conn.getContentLength();
            if (Thread.currentThread().isInterrupted() || activeConnection != conn) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ex) {
                    }
                }
                try {
                    conn.disconnect();
                    conn = null;
                } catch (Exception ex) {
                }
                Log.e(logTag, "download :: getContentLength interrupted");
                return;
            }
            if (tamSize != -1) {
                //有可能出现tamSize=-1的情况。
                Log.e(logTag, "download :: size != -1, connect id=" + conn.hashCode() + ", setTotalSize =" + (curSize + tamSize));
                setTotalSize(curSize + tamSize);
            }
            // -------------------------------------------------
            // 若返回 Content-Range，则以其中的总大小为准
            // -------------------------------------------------
            String strContentRange = conn.getHeaderField("Content-Range");
            if (Thread.currentThread().isInterrupted() || activeConnection != conn) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ex) {
                    }
                }
                try {
                    conn.disconnect();
                    conn = null;
                } catch (Exception ex) {
                }
                Log.e(logTag, "download :: getHeaderField interrupted");
                return;
            }
            //获取Content-Range信息。
            if (strContentRange != null) {
                rangeSupported = true;
                int sizeStart = strContentRange.indexOf("/");
                if (sizeStart != -1) {
                    int actualFileSize = ConvertUtils.parseInt(strContentRange.substring(sizeStart + 1));
                    if (actualFileSize != 0) {
                        Log.e(logTag, "download :: ContentRange != null, connect id=" + conn.hashCode() + ", setTotalSize =" + actualFileSize);
                        setTotalSize(actualFileSize);
                    }
                }
            } else {
                rangeSupported = false;// 若不支持断点续传，则在此处标记.
            }
            Log.e(logTag, "download start, , connect id=" + conn.hashCode() + ", TotalSize=" + getTotalSize() + ",  CurSize= " + getCurSize());
            // ---------------------------------------------------
            // 检查存储位置
            // ---------------------------------------------------
            setStatus(3);
            // Only target directories on external storage need an SD card and room for totalSize -
            // curSize bytes; saveDir for chunks is picked to match.
            if (fileDir.contains("" + Environment.getExternalStorageDirectory())) {
                if (!DeviceUtil.hasSdCard()) {
                    Log.e(logTag, "download start, no SD card");
                    loading = false;
                    setStatus(9);
                    notifyProgress();
                    return;
                } else if (!DeviceUtil.hasEnoughSpace(totalSize - curSize)) {
                    Log.e(logTag, "download start, less space");
                    loading = false;
                    setStatus(10);
                    notifyProgress();
                    return;
                }
                saveDir = FileStore.getExternalDownloadDir();
            } else {
                saveDir = FileStore.getInternalDownloadDir();
            }

            // ------------------------------------------------
            // 先写入临时分块文件
            // ------------------------------------------------
            output = new FileOutputStream(saveDir + fileNamePatch);

            // Each pass reads up to 1024 bytes and writes them to the current chunk, and the loop
            // breaks with the status that decides what happens after it.
            while (true) {
                if (input == null) {
                    FileStore.deleteFile(saveDir + fileNamePatch);
                    setStatus(11);
                    break;
                } else if (!loading) {
                    Log.e(logTag, "download isLoading false break;");
                    setStatus(1);
                    break;
                }
                // 读取网络文件，存放入buffer
                try {
                    numRead = input.read(buffer, 0, 1024);
                } catch (Exception ex) {// 如果出现错误，则自动终止程序下载
                    Log.e(logTag, "download :: read exception =" + ex);
                    FileStore.deleteFile(saveDir + fileNamePatch);
                    setStatus(11);
                    break;
                }

                if (Thread.currentThread().isInterrupted() || activeConnection != conn) {
                    FileStore.deleteFile(saveDir + fileNamePatch);
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception ex) {
                        }
                    }
                    if (input != null) {
                        try {
                            input.close();
                        } catch (Exception ex) {
                        }
                    }
                    if (conn != null) {
                        try {
                            conn.disconnect();
                            conn = null;
                        } catch (Exception ex) {
                        }
                    }
                    Log.e(logTag, "download :: read data interrupted");
                    return;
                }
                // ------------------------------------------------------------------
                // 读取结束或超出总大小时退出循环
                // ------------------------------------------------------------------
                if (numRead < 0 || getCurSize() + numRead > getTotalSize()) {
                    Log.e(logTag, ", connect id=" + conn.hashCode() + ", numRead=" + numRead + ",  CurSize= " + getCurSize()
                            + ", TotalSize=" + getTotalSize());

                    // 成功下载完成状态
                    if (getCurSize() == getTotalSize() && getTotalSize() != 0) {
                        setStatus(4);
                    } // 失败
                    else {
                        FileStore.deleteFile(saveDir + fileNamePatch);
                        setStatus(11);
                    }
                    break;
                }
                if (!loading) {
                    Log.e(logTag, "download isLoading false break;");
                    setStatus(1);
                    break;
                }
                // curSize counts the bytes in the target file plus those in the open chunk, which
                // is the sum appendBlock checks.
                output.write(buffer, 0, numRead);

                // 更新当前文件大小
                curSize += numRead;
                // ------------------------------------------------------------------
                // 如果文件存储超过大小，则文件重新分段存储，形成文件拆分，以供续传。
                // ------------------------------------------------------------------
                if (FileStore.getFileSize(saveDir + fileNamePatch) > 50 * 1024) {//50K后重新拆包。
                    String nextFileNamePatch = "" + System.currentTimeMillis();
                    try {
                        output.flush();
                        output.close();
                    } catch (Exception ex) {
                    }
                    // If the sizes no longer add up, the chunk is discarded and the job fails
                    // rather than writing a gap into the target.
                    if (!appendBlock(conn, fileNamePatch)) {
                        Log.e(logTag, "appendBlock false break;");
                        FileStore.deleteFile(saveDir + fileNamePatch);
                        setStatus(11);
                        break;
                    }
                    // ------------------------------------------------------
                    // 分拆文件写
                    // ------------------------------------------------------
                    output = new FileOutputStream(saveDir + nextFileNamePatch);
                    fileNamePatch = nextFileNamePatch;
                }
            }
            // 暂停或完成时，将最后一个分块合并到目标文件
            if (getStatus() == 1 || getStatus() == 4) {
                try {
                    output.flush();
                } catch (Exception ex) {

                }

                if (!appendBlock(conn, fileNamePatch)) {
                    Log.e(logTag, "appendBlock false at end");
                    FileStore.deleteFile(saveDir + fileNamePatch);
                    setStatus(11);
                } else if (!checkFileMd5(getFullPath(), getFileMd5(), true)) {
                    Log.e(logTag, "download :: md5 mismatch, filepath=" + getFullPath());
                    FileStore.deleteFile(getFullPath());
                    setStatus(11);
                }
            }

        } catch (ConnectException ex) {
            Log.e(logTag, "download ConnectException = " + ex);
            FileStore.deleteFile(saveDir + fileNamePatch);
            setStatus(11);
        } catch (Exception ex) {
            Log.e(logTag, "download exception = " + ex.toString());
            FileStore.deleteFile(saveDir + fileNamePatch);
            // An exception after completion, such as during the final merge, leaves status 4 in
            // place.
            if (getStatus() != 4) {
                setStatus(11); // 尚未完成时才标记为失败
            }
        } finally { // 关闭文件流
            // After a successful append the chunk is already gone. Otherwise its unmerged bytes
            // are dropped, and syncCurSize below rolls curSize back: 102400 in the target plus a
            // lost 30000-byte chunk leaves 102400.
            FileStore.deleteFile(saveDir + fileNamePatch);
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception ie) {
                Log.e(logTag, "download  file out stream close exception = " + ie.toString());
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception ie) {
                Log.e(logTag, "download  input stream close exception = " + ie.toString());
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        loading = false;
        finishTime = System.currentTimeMillis();

        syncCurSize();

        // A status of 5 left at the end of a run becomes 1.
        if (getStatus() == 5) {
            setStatus(1);
        }
        Log.e(logTag, "download end , filepath=" + getFullPath() + ", Status=" + this.getStatus());
        notifyProgress();
        // Reports the final result once more, after notifyProgress, for the completed and failed
        // states only.
        if (listener != null) {
            if (getStatus() == 4) {
                listener.onDownloadFinished(getOriUrl());
            } else if (getStatus() == 11) {
                listener.onDownloadFailed(getOriUrl());
            }

        }
    }

    /**
     * The connection argument is used only for its hash code in the log. The chunk is merged only
     * when target plus chunk equals curSize, for example 51200 + 51712 = 102912. The chunk is then
     * deleted and curSize re-read from disk; a mismatch returns false and leaves both files as
     * they are.
     */
    private boolean appendBlock(Object connet, String currentFilePatch) {
        if (appendDisabled) {
            return false;
        }

        boolean isStartBlock = false;

        Log.e(logTag, "" + connet.hashCode() + ", download  will  appendBlock from " + saveDir + currentFilePatch
                + ", oldsize = " + FileStore.getFileSize(getFullPath()) + ", appendsize = " + FileStore.getFileSize(saveDir + currentFilePatch)
                + ", newsize = " + getCurSize());

        if (FileStore.getFileSize(getFullPath()) + FileStore.getFileSize(saveDir + currentFilePatch) == getCurSize()) {
            FileStore.appendFile(getFullPath(), saveDir + currentFilePatch);
            // ---------------------------------------------------------
            // 继续设置当前已下载的大小
            // ---------------------------------------------------------
            syncCurSize();
            Log.e(logTag, "download after  appendBlock from " + saveDir + currentFilePatch + ", cursize = " + getCurSize());
            FileStore.deleteFile(saveDir + currentFilePatch);

            isStartBlock = true;
        }
        return isStartBlock;
    }

    /**
     * Returns true, so the download counts as intact, unless the job is complete, its name starts
     * with the fixed prefix and an MD5 is set. Then the trimmed hashes are compared ignoring case,
     * and any exception counts as a mismatch.
     */
    private boolean checkFileMd5(String fullPath, String fileMD5, boolean checkSize) {
        if (getStatus() == 4 && getJobName() != null && getJobName().startsWith("com.mengbaby_V")
                && StringUtils.isValidString(fileMD5)) {
            try {
                String fileMD5_1 = FileStore.computeMd5(fullPath);
                Log.e(logTag, "--filePath=" + fullPath + "----compare MD5: " + fileMD5_1 + " <--> " + fileMD5);
                return fileMD5_1 != null && fileMD5_1.trim().equalsIgnoreCase(fileMD5.trim());
            } catch (Exception ex) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each timer is cancelled and cleared, so repeated calls do nothing further.
     */
    public void cancelTimers() {
        Log.e(logTag, " cancelTimers");
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{jobName, jobKey, oriUrl, fileDir, fileName, fileMd5});
        dest.writeLongArray(new long[]{totalSize, curSize, status});

    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Jobname=").append(jobName).append(", oriurl=").append(oriUrl).append(", downurl=").append(downloadUrl).append(", FileDir=").append(fileDir)
                .append(", FileMD5=").append(fileMd5).append(", isContentRangeAble=").append(rangeSupported)
                .append(", filename=").append(fileName).append(", status=").append(getStatusText())
                .append(", cursize=").append(getCurSize()).append(", total=").append(getTotalSize())
                .append(", this hashcode=").append(hashCode());
        return buffer.toString();
    }
}
