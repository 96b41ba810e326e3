package com.elrorio.inet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.webdav.lib.WebdavListener;
import org.apache.webdav.lib.WebdavProgressEvent;

/**
 * Slide's WebDAV resource with the members WebdavStorage calls that slide-webdavlib 2.1 lacks:
 * a GET from an offset, a PUT from a stream at a start position, and progress listeners.
 */
class WebdavResource extends org.apache.webdav.lib.WebdavResource {

    private final List<WebdavListener> listeners = new CopyOnWriteArrayList<WebdavListener>();

    WebdavResource(String url, Credentials credentials) throws HttpException, IOException {
        super(url, credentials);
    }

    private WebdavResource(HttpClient client) {
        super(client);
    }

    @Override
    protected org.apache.webdav.lib.WebdavResource createWebdavResource(HttpClient client) {
        return new WebdavResource(client);
    }

    @Override
    public WebdavResource[] listWebdavResources() throws HttpException, IOException {
        org.apache.webdav.lib.WebdavResource[] resources = super.listWebdavResources();
        return Arrays.copyOf(resources, resources.length, WebdavResource[].class);
    }

    public void addWebdavListener(WebdavListener listener) {
        listeners.add(listener);
    }

    public InputStream getMethodData(String path, long offset) throws HttpException, IOException {
        setClient();
        GetMethod method = new GetMethod(URIUtil.encodePathQuery(path));
        generateTransactionHeader(method);
        if (offset > 0) {
            method.setRequestHeader("Range", "bytes=" + offset + "-");
        }
        int statusCode = client.executeMethod(method);
        setStatusCode(statusCode);
        if (statusCode >= 200 && statusCode < 300) {
            return method.getResponseBodyAsStream();
        }
        method.releaseConnection();
        HttpException e = new HttpException(method.getStatusText());
        e.setReasonCode(statusCode);
        throw e;
    }

    public boolean putMethod(String path, final InputStream data, long startPos) throws HttpException, IOException {
        setClient();
        PutMethod method = new PutMethod(URIUtil.encodePathQuery(path));
        generateIfHeader(method);
        if (startPos > 0) {
            method.setRequestHeader("Content-Range", "bytes " + startPos + "-*/*");
        }
        method.setRequestEntity(new RequestEntity() {
            public boolean isRepeatable() {
                return false;
            }

            public void writeRequest(OutputStream out) throws IOException {
                byte[] buf = new byte[8192];
                long sent = 0;
                int read;
                while ((read = data.read(buf)) != -1) {
                    out.write(buf, 0, read);
                    sent += read;
                    fireProgress(sent);
                }
            }

            public long getContentLength() {
                return -1;
            }

            public String getContentType() {
                return null;
            }
        });
        generateTransactionHeader(method);
        int statusCode = client.executeMethod(method);
        method.releaseConnection();
        setStatusCode(statusCode);
        return statusCode >= 200 && statusCode < 300;
    }

    private void fireProgress(long bytes) {
        WebdavProgressEvent event = new WebdavProgressEvent(this, bytes);
        for (WebdavListener listener : listeners) {
            listener.progress(event);
        }
    }
}
