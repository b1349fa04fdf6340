// Replacement for the xUtils HttpUtils (does the real work): send() and download() run over
// HttpURLConnection on a worker thread and report through RequestCallBack on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final int mTimeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int timeout) {
        mTimeout = timeout;
    }

    // Answers are never cached here, so there is nothing for the expiry to act on.
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    /**
     * Here send returns nothing, and so does download, so a running request cannot be cancelled;
     * in the library both return an HttpHandler for that.
     */
    public void send(final HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        execute(callBack, new Request<String>() {
            @Override
            public String perform() throws Exception {
                String body = params.getBodyQuery();
                String target = url;
                if (method == HttpMethod.GET && body.length() > 0)
                    target += (url.contains("?") ? "&" : "?") + body;
                HttpURLConnection conn = connect(target, mTimeout);
                conn.setRequestMethod(method.name());
                for (String[] header : params.getHeaders())
                    conn.addRequestProperty(header[0], header[1]);
                if (method == HttpMethod.POST) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                }
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                copy(answer(conn), answer, -1, null);
                return answer.toString("UTF-8");
            }
        });
    }

    // autoResume and autoRename are not supported: the target file is always written from the start.
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        execute(callBack, new Request<File>() {
            @Override
            public File perform() throws Exception {
                HttpURLConnection conn = connect(url, mTimeout);
                InputStream in = answer(conn);
                File file = new File(target);
                OutputStream out = new FileOutputStream(file);
                copy(in, out, conn.getContentLengthLong(), callBack);
                out.close();
                return file;
            }
        });
    }

    private interface Request<T> {
        T perform() throws Exception;
    }

    // onStart on the main looper, then the request on a worker thread, then onSuccess or onFailure
    // on the main looper.
    private static <T> void execute(final RequestCallBack<T> callBack, final Request<T> request) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final T result = request.perform();
                            sMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onSuccess(new ResponseInfo<T>(result));
                                }
                            });
                        } catch (Exception e) {
                            final HttpException error = e instanceof HttpException
                                    ? (HttpException) e : new HttpException(e.toString());
                            sMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onFailure(error, error.getMessage());
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    static HttpURLConnection connect(String url, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }

    // The answer's body, unpacked when gzipped; a status outside 2xx is an HttpException.
    static InputStream answer(HttpURLConnection conn) throws IOException, HttpException {
        int status = conn.getResponseCode();
        if (status / 100 != 2)
            throw new HttpException(status + " " + conn.getResponseMessage());
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding()))
            return new GZIPInputStream(conn.getInputStream());
        return conn.getInputStream();
    }

    // Copies and closes in; progress, when given, hears onLoading(total, current, false) on the main looper.
    static void copy(InputStream in, OutputStream out, final long total, final RequestCallBack<?> progress)
            throws IOException {
        byte[] buffer = new byte[8192];
        long current = 0;
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            current += n;
            // onLoading is posted after every chunk read, with no rate limit, whereas the
            // library's RequestCallBack spaces progress calls by its rate.
            if (progress != null) {
                final long done = current;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.onLoading(total, done, false);
                    }
                });
            }
        }
        in.close();
    }
}
