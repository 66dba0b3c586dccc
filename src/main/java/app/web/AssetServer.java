/*
 * Serves files from the app's assets over a local NanoHTTPD server. serve maps the request path to
 * an asset name, picks a content type from the file extension and streams the asset as a chunked
 * response. If the asset cannot be opened, the request falls back to NanoHTTPD's own serve.
 */
package app.web;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;

public class AssetServer extends NanoHTTPD {

    public final static String TAG = "AssetServer";

    public AssetManager assets;

    public AssetServer(Context context, int port) {
        super(port);
        assets = context.getAssets();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();

        try {
            // Dropping the leading slash turns "/index.html" into the asset name "index.html".
            InputStream is = assets.open(uri.substring(1));//去除最开始的/
            // Suffixes are compared case-sensitively and in this order, so "a.PNG" is sent as
            // text/plain. Chunked responses stream the asset without needing its length.
            if (uri.endsWith(".html")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "text/html", is);
            } else if (uri.endsWith(".gif")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "image/gif", is);
            } else if (uri.endsWith(".png")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "image/png", is);
            } else if (uri.endsWith(".jpg")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "image/jpeg", is);
            } else if (uri.endsWith(".js")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "application/javascript", is);
            } else if (uri.endsWith(".json")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "application/json", is);
            } else if (uri.endsWith(".css")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "text/css", is);
            } else if (uri.endsWith(".mp3") || uri.endsWith(".ogg")) {
                // Audio files are sent as generic binary rather than an audio type.
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "application/octet-stream", is);
            } else if (uri.endsWith(".xml")) {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "text/xml", is);
            } else if (uri.endsWith(".svg")) {//svg
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "image/svg+xml", is);
            } else {
                return NanoHTTPD.newChunkedResponse(Response.Status.OK, "text/plain", is);
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
            // A missing asset ends up here, because opening it throws.
            return super.serve(session);
        }
    }
}
