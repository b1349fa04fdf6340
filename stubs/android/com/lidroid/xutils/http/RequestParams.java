// Replacement for the xUtils RequestParams: request headers and form parameters for HttpUtils.send.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Only headers and string body parameters are held; the library's class also takes query-string
 * and file parameters.
 */
public class RequestParams {

    private final List<String[]> mHeaders = new ArrayList<String[]>();
    private final StringBuilder mBody = new StringBuilder();

    public void addHeader(String name, String value) {
        mHeaders.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        try {
            if (mBody.length() > 0)
                mBody.append('&');
            mBody.append(URLEncoder.encode(name, "UTF-8")).append('=')
                 .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public List<String[]> getHeaders() {
        return mHeaders;
    }

    // The body parameters form-url-encoded in UTF-8.
    public String getBodyQuery() {
        return mBody.toString();
    }
}
