/*
 * Singleton helper for file chores: appending timestamped lines to a log file, recursive deletion,
 * zip extraction, MD5 hashing, building install and view URIs through FileProvider, fetching text
 * over HTTP, and keeping key/value pairs in an XML properties file on external storage. unzip,
 * openFile and the XML helpers do not throw on failure; they report through writeLogToTxt, which
 * falls back to logcat while AppUnCatchExceptionHandler.LOG_SAVE_PATH is empty. getFileMD5 and
 * readUrl instead pass their exceptions to the caller. The static close helper accepts null, so
 * every finally block can call it whether or not its stream was opened. The context field is only
 * stored and returned here.
 */
package com.selmelin.reactNativePlugin.Bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.selmelin.reactNativePlugin.exception.AppUnCatchExceptionHandler;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具(单例): 日志、删除、解压、MD5、打开文件、外部存储的 xml 键值
 */
public class FileUtil {
    public static final String TAG = "=== FileUtil";
    /**
     * Double-checked locking relies on volatile so another thread never sees a partly constructed
     * instance; the lint suppression covers the Context the singleton keeps.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile FileUtil instance;
    private Context context;

    private FileUtil() {
    }

    public static FileUtil getInstance() {
        if (instance == null) {
            synchronized (FileUtil.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each creating an instance.
                if (instance == null) {
                    instance = new FileUtil();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 追加一行(带时间)到 LOG_SAVE_PATH/log.txt; 路径未设置时只打到 logcat
     */
    public synchronized void writeLogToTxt(String content) {
        // The static path is read on every call, so a path set later takes effect at once; the
        // method is synchronized on the singleton, which serializes appends made from this
        // process.
        String dir = AppUnCatchExceptionHandler.LOG_SAVE_PATH;
        if (TextUtils.isEmpty(dir)) {
            Log.d(TAG, "日志路径未设置: " + content);
            return;
        }
        Writer writer = null;
        try {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // A new formatter per call, since SimpleDateFormat keeps mutable state and must not be
            // shared across threads.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            // Append mode keeps earlier lines; UTF-8 keeps the Chinese messages intact in the
            // file.
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, "log.txt"), true), "UTF-8");
            writer.write(time + " " + content + "\n");
        } catch (IOException e) {
            Log.d(TAG, "写日志失败: " + e.getMessage());
        } finally {
            // Covers the case where opening the stream failed and writer is still null.
            close(writer);
        }
    }

    /**
     * 删除文件或整个文件夹
     */
    public void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursive(new File(path));
    }

    /**
     * Depth first: children are removed before their folder because File.delete fails on a
     * non-empty directory. A failed delete is logged and the walk continues with the next file.
     */
    private void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error or missing permission; the folder's own
            // delete below then fails and is logged.
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        // The exists check keeps an already missing path from being logged as a failure.
        if (file.exists() && !file.delete()) {
            Log.d(TAG, "删除失败: " + file.getAbsolutePath());
        }
    }

    /**
     * 解压 zip 到 destDir, 保留 zip 内的目录结构
     */
    public void unzip(String zipPath, String destDir) {
        ZipInputStream zis = null;
        try {
            File dest = new File(destDir);
            dest.mkdirs();
            zis = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            // Entries come in stream order; for each file entry, read returns -1 at the end of
            // that entry, not the end of the archive.
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list a file before its
                // directory entry, or omit that entry.
                out.getParentFile().mkdirs();
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Closed per entry so only one output file is open at a time, while the zip
                    // stream stays open for the next entry.
                    close(os);
                }
            }
        } catch (IOException e) {
            // An error stops extraction at the failing entry; files already written stay on disk.
            writeLogToTxt("解压失败: " + zipPath + " " + e.getMessage());
        } finally {
            close(zis);
        }
    }

    /**
     * 文件的 MD5(小写十六进制)
     */
    public String getFileMD5(String path) throws NoSuchAlgorithmException, IOException {
        // The file is streamed in 8 KB blocks, so large files are never held whole in memory; open
        // and read errors go to the caller.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            close(in);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking turns the signed byte into 0..255, so byte -1 prints as "ff" rather than
            // "ffffffff"; 16 digest bytes give 32 hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // 安装apk用的Uri: android 7.0起经FileProvider, 之前为file://
    public Uri getApkUri(Context context, File apkFile) {
        // The authority "<package>.provider" must match a FileProvider declared in the manifest,
        // otherwise getUriForFile throws IllegalArgumentException.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile)
                : Uri.parse("file://" + apkFile.toString());
    }

    // 读取地址返回的全部文本(版本信息), 五秒超时, 读完关闭连接
    public String readUrl(String path) throws IOException {
        StringBuilder text = new StringBuilder();
        // For an HTTP error status of 400 or above, getInputStream throws IOException, which
        // reaches the caller.
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.connect();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"), 8192);
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets "\n", so "\r\n" endings become "\n" and the text ends with a
                // newline.
                text.append(line + "\n");
            }
        } finally {
            reader.close();
            conn.disconnect();
        }
        return text.toString();
    }

    /**
     * 用外部应用打开文件, MIME 类型按扩展名
     */
    public void openFile(String path, Activity activity) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            writeLogToTxt("打开文件失败, 文件不存在: " + path);
            return;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot, lower-cased with Locale.ROOT: "REPORT.PDF" gives
        // "pdf" on any device locale. A name with no dot gives an empty extension.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            mime = "*/*";
        }
        try {
            // Uses FileProvider on every API level, unlike getApkUri; a file outside the
            // provider's configured paths makes getUriForFile throw, and the catch logs it.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the viewer start in its own task; the read grant lets the target app
            // open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, mime);
            activity.startActivity(intent);
        } catch (Exception e) {
            writeLogToTxt("打开文件失败: " + path + " " + e.getMessage());
        }
    }

    /**
     * 检查保存路径: 文件夹不存在则创建, 返回是否可用
     */
    public boolean checkPath(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Reflects the folder after the mkdirs attempt: false when the path is a regular file,
        // could not be created, or is not writable.
        return file.isDirectory() && file.canWrite();
    }

    /**
     * 读外部存储 xml 文件中的值, 没有则返回 ""
     */
    public String readXmlToExternal(String fileName, String key) {
        // Resolved against the external storage root, the same place writeXmlToExternal writes.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!file.exists()) {
            return "";
        }
        Properties properties = loadXml(file);
        // If the file cannot be parsed, loadXml still returns a Properties object, and a key
        // missing from it reads as "".
        return properties.getProperty(key, "");
    }

    /**
     * 写值到外部存储 xml 文件(保留其它键)
     */
    public void writeXmlToExternal(String fileName, String key, String value) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        // Existing keys are loaded first because storeToXML rewrites the whole file; without this,
        // each write would drop every other key.
        Properties properties = file.exists() ? loadXml(file) : new Properties();
        // null becomes "" because Properties rejects null values with a NullPointerException.
        properties.setProperty(key, value == null ? "" : value);
        OutputStream out = null;
        try {
            // Opening without append truncates the file before the new XML is written.
            out = new FileOutputStream(file);
            properties.storeToXML(out, null, "UTF-8");
        } catch (IOException e) {
            writeLogToTxt("写外部文件失败: " + fileName + " " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * Never throws: failures are logged, and the caller gets the Properties as loaded, empty when
     * the file could not be opened.
     */
    private Properties loadXml(File file) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            properties.loadFromXML(in);
        } catch (Exception e) {
            writeLogToTxt("读外部文件失败: " + file.getName() + " " + e.getMessage());
        } finally {
            close(in);
        }
        return properties;
    }

    /**
     * Close errors are printed and dropped, so a call from a finally block does not replace an
     * exception already thrown.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
