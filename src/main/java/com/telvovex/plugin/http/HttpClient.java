/*
 * Blocking HTTP helper: request picks the method from a "GET:" or "POST:" prefix on the URL, and
 * doRequest sends it and returns the whole response body as one string. GET data is appended as a
 * query string, POST data is written as a text/plain body, and null or empty data sends no
 * payload. Every connection uses 10-second connect and read timeouts, no caching and no automatic
 * redirect following. Loading the class turns off HTTP keep-alive for the process.
 */
package com.telvovex.plugin.http;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpClient {
    static {
        // Set in a static initializer so it is in place before the first connection opens; as a
        // system property it affects every HttpURLConnection in the process, not only this class.
        System.setProperty("http.keepAlive", "false");
    }

    /**
     * 请求网络，url 以 "GET:" 或 "POST:" 开头，否则返回空字符串
     */
    public static String request(String url, String data) throws Exception {
        // Example: a URL starting "POST:" has five characters stripped and the rest is sent as
        // POST; a URL with neither prefix returns an empty string without any network call.
        if (url.startsWith("GET:")) {
            url = url.substring(4);
            return doRequest("GET", url, data);
        } else if (url.startsWith("POST:")) {
            url = url.substring(5);
            return doRequest("POST", url, data);
        }
        return "";
    }

    private static String doRequest(String method, String url, String data) throws Exception {
        HttpURLConnection connection = null;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            if (data == null || "".equals(data)) {
                connection = openConnection(new URL(url));
                connection.setRequestMethod(method);
                connection.setDoInput(true);
                connection.connect();
            } else {
                if ("GET".equals(method)) {
                    connection = openConnection(new URL(url + "?" + data));
                    connection.setRequestMethod(method);
                    connection.setDoInput(true);
                } else if ("POST".equals(method)) {
                    connection = openConnection(new URL(url));
                    connection.setRequestMethod(method);
                    connection.setRequestProperty("content-type", "text/plain");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    PrintWriter writer = new PrintWriter(connection.getOutputStream());
                    writer.write(data);
                    writer.flush();
                }
            }
            in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuffer resultB = new StringBuffer();
            String line = "";
            // readLine drops line terminators, so a multi-line body comes back joined with no
            // separators between lines.
            while ((line = reader.readLine()) != null) {
                resultB.append(line);
            }
            return resultB.toString();
        } finally {
            try {
                in.close();
                reader.close();
            } catch (Exception e) {
            }
        }
    }

    private static HttpURLConnection openConnection(URL url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(false);
        return connection;
    }


}
