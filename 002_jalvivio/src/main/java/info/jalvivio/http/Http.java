package info.jalvivio.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * All request methods are static, so the shared instance holds no state.
 */
public class Http {
    private Http() {
    }

    private static Http _instance = null;

    public static Http getInstance() {
        if (_instance == null) {
            _instance = new Http();
        }
        return _instance;
    }

    public static String doGet(URL uri) throws MalformedURLException,
            IOException {
        String reply = "";

        // The response is decoded with the platform default charset.
        InputStream in = uri.openStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line = reader.readLine();
        while (line != null) {
            // readLine strips line terminators, so the reply is all lines joined with no
            // separator.
            reply += line;
            line = reader.readLine();
        }

        reader.close();
        in.close();

        return reply;
    }

    public static String doGet(String uriString)
            throws MalformedURLException, IOException {
        URL uri = new URL(uriString);
        return doGet(uri);
    }

    /**
     * Given an url post data to this server. Reply string is returned.
     * 
     * @param uriString the url to post data to.
     * @param data the data to post to the server.
     * @return the reply to the post message.
     * @throws MalformedURLException
     * @throws IOException
     */
    public static String doPost(String uriString, String data)
            throws MalformedURLException, IOException {
        URL url = new URL(uriString);
        return doPost(url, data);
    }

    /**
     * Given an url post data to this server. Reply string is returned.
     * 
     * @param url the url to post data to.
     * @param data the data to post to the server.
     * @return the reply to the post message.
     * @throws IOException
     */
    public static String doPost(URL url, String data) throws IOException {
        URLConnection urlConnection = url.openConnection();
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        // getContentType below sends the request, so the body has to be written before it is
        // called.
        urlConnection.setDefaultUseCaches(false);
        // set up connection properties
        urlConnection.setRequestProperty("Content-Type",
                "text/xml; charset=utf-8");
        if (data != null) {
            urlConnection.setDoOutput(true);
            // Encoded as the Content-Type header says.
            OutputStreamWriter out = new OutputStreamWriter(
                    urlConnection.getOutputStream(), "UTF-8");
            out.write(data, 0, data.length());
            out.flush();
        } else {
            urlConnection.setDoOutput(false);
        }
        // get the response
        String contentType = urlConnection.getContentType();
        // read server's response
        InputStreamReader rd = null;
        // Content types are compared exactly; a value carrying parameters, such as a charset,
        // falls through to the plain reader.
        if ("application/x-zip-compressed".equals(contentType)) {
            ZipInputStream zis = new ZipInputStream(urlConnection
                    .getInputStream());
            // Positions the stream at the first zip entry; only that entry is read.
            zis.getNextEntry();
            rd = new InputStreamReader(zis);
        } else if ("application/x-gzip-compressed".equals(contentType)) {
            GZIPInputStream in = new GZIPInputStream(urlConnection
                    .getInputStream());
            rd = new InputStreamReader(in);
        } else {
            rd = new InputStreamReader(urlConnection.getInputStream());
        }
        String result = "";
        // Buffer of 1024 * 100 = 102400 chars per read; larger replies take several reads.
        char[] input = new char[1024 * 100];
        int charsRead = rd.read(input);
        while (charsRead != -1) {
            result += new String(input, 0, charsRead);
            charsRead = rd.read(input);
        }
        rd.close();
        return result;
    }

}
