/*
 * Builds a multipart/form-data body by hand for Volley. getBody first writes one part for each
 * text field from getParams, then one part for each file from getByteData, and finally the closing
 * delimiter. Every part begins with "--" plus the instance's boundary, and getBodyContentType
 * advertises that same boundary. Callers subclass it and override getParams and getByteData. The
 * raw NetworkResponse is passed to the listener unparsed.
 */
package com.belsalin.akcbrc.retrofit;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Volley request sending text fields (getParams) and files (getByteData) as one
 * multipart/form-data body; the listener gets the raw NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Taken from the clock when the request is built, so it is fixed for this request; it must not
     * occur inside any part's bytes, because the server splits the body on it.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    /**
     * Receives the response in deliverResponse; it is never null-checked.
     */
    private Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        // Must carry the same boundary that getBody writes, or the server cannot find the parts.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's getParams returns null unless overridden, in which case this body has no
            // text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example: for key "id" with value "7" the part is --boundary CRLF, the
                    // disposition header, a blank line, 7, then CRLF. A null value throws
                    // NullPointerException at getBytes.
                    writeText(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END);
                    bos.write(entry.getValue().getBytes(getParamsEncoding()));
                    bos.write(LINE_END.getBytes(getParamsEncoding()));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart dataPart = entry.getValue();
                    // fileName is written into the header as is, so quotes in it would break the
                    // header.
                    String header = "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + dataPart.fileName + "\"" + LINE_END;
                    // A Content-Type line is added only when a MIME type was given.
                    if (dataPart.type != null) {
                        header += "Content-Type: " + dataPart.type + LINE_END;
                    }
                    writeText(bos, header + LINE_END);
                    // The file bytes are written raw, with no transfer encoding.
                    bos.write(dataPart.content);
                    bos.write(LINE_END.getBytes(getParamsEncoding()));
                }
            }
            // The final delimiter is the boundary followed by "--", which ends the body.
            bos.write((TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END).getBytes(getParamsEncoding()));
            return bos.toByteArray();
        } catch (IOException e) {
            // Reached only on an IOException, such as an unsupported params encoding; the method
            // then returns null and the request carries no body.
            e.printStackTrace();
        }
        return null;
    }

    private void writeText(ByteArrayOutputStream bos, String partHeader) throws IOException {
        // Every part opens with "--", the boundary and CRLF before its headers.
        bos.write((TWO_HYPHENS + boundary + LINE_END + partHeader).getBytes(getParamsEncoding()));
    }

    /**
     * Files to send, by field name.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // The default is no files, so a subclass must override this method to upload any.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Any response that Volley delivers as a success is passed through whole, with cache
        // headers parsed from it.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on the main thread by default, so the listener may touch views.
        mListener.onResponse(response);
    }

    /**
     * One file part: its name, bytes and MIME type.
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        /**
         * name becomes the filename attribute, and mimeType may be null to omit the Content-Type
         * line.
         */
        public DataPart(String name, byte[] data, String mimeType) {
            fileName = name;
            content = data;
            type = mimeType;
        }
    }
}
