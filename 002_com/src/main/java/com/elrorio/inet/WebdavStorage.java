package com.elrorio.inet;

import com.elrorio.AbstractLifecycle;
import com.elrorio.IoUtils;
import com.elrorio.Preconditions;
import com.elrorio.inet.sftp.protocol.messages.Message;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;

public class WebdavStorage extends AbstractLifecycle<Void> implements FileTransferClient {

    private static final String EMPTY = "";

    private final String url;
    private final String username;
    private final String password;
    private final int bufferSize;
    private final Logger logger;

    private volatile boolean cancelled;

    private static final String[] strings = {fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars(""))};
    public WebdavStorage(String url, String username, String password, int bufferSize, Logger logger) {
        Preconditions.checkNotNull((Object) url);
        this.url = url;
        this.username = username;
        this.password = password;
        this.bufferSize = bufferSize;
        Preconditions.checkNotNull(logger);
        this.logger = logger;
    }

    @Override
    public PathInfo getPathInfo(String path) throws InetException5 {
        WebdavResource webdavResource = null;
        try {
            webdavResource = openResource();
            webdavResource.setPath(resolvePath(webdavResource, path));
            return toPathInfo(webdavResource);
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            closeResource(webdavResource);
        }
    }

    @Override
    public void makeDirectory(String path) throws InetException5 {
        WebdavResource webdavResource = null;
        try {
            webdavResource = openResource();
            boolean result = webdavResource.mkcolMethod(resolvePath(webdavResource, path));
            if (!result) {
                throw new InetException5(strings[3]);
            }
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            closeResource(webdavResource);
        }
    }

    @Override
    public List<PathInfo> listPaths(String path) throws InetException5 {
        int c = InetException5.errorCount;
        WebdavResource webdavResource = null;
        try {
            webdavResource = openResource();
            webdavResource.setPath(resolvePath(webdavResource, path));
            WebdavResource[] resources = webdavResource.listWebdavResources();
            List<PathInfo> paths = new ArrayList<PathInfo>(resources.length);
            // the listing contains the collection itself once; it is skipped
            boolean dir = false;
            for (WebdavResource current : resources) {
                String name = current.getName();
                if (webdavResource.getName().equals(name) && !dir) {
                    dir = true;
                    if (c == 0) {
                        continue;
                    }
                    Message.counter++;
                }
                paths.add(toPathInfo(current));
                current.close();
                if (c == 0) {
                    continue;
                }
                break;
            }
            return paths;
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            closeResource(webdavResource);
        }
    }

    @Override
    public void rename(String path, String str) throws InetException5 {
        WebdavResource resource = null;
        try {
            resource = openResource();
            boolean result = resource.moveMethod(resolvePath(resource, path), resolvePath(resource, str));
            if (!result) {
                throw new InetException5(strings[4]);
            }
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            closeResource(resource);
        }
    }

    @Override
    public void delete(String str) throws InetException5 {
        WebdavResource resource = null;
        try {
            resource = openResource();
            boolean result = resource.deleteMethod(resolvePath(resource, str));
            if (!result) {
                throw new InetException5(strings[2]);
            }
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            closeResource(resource);
        }
    }

    @Override
    public void download(String path, long offset, OutputStream stream, Timer timer) throws InetException5 {
        int c = InetException5.errorCount;
        WebdavResource resource = null;
        InputStream input = null;
        cancelled = false;
        try  {
            resource = openResource();
            input = resource.getMethodData(resolvePath(resource, path), offset);
            byte[] buf = new byte[bufferSize];
            int read;
            long pos = 0;
            while ((!cancelled) && ((read = input.read(buf)) != -1)) {
                stream.write(buf, 0, read);
                pos += read;
                timer.schedule(pos);
                if (c == 0) {
                    continue;
                }
                break;
            }

            stream.flush();
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            IoUtils.closeQuietly(input);
            closeResource(resource);
        }
        if (Message.counter == 0) {
            return;
        }
        InetException5.errorCount++;
    }

    @Override
    public void upload(InputStream stream, String str, long size, Timer timer) throws InetException5 {
        WebdavResource webdavResource = null;
        try {
            webdavResource = openResource();
            String path = resolvePath(webdavResource, str);
            webdavResource.addWebdavListener(new WebdavProgressListener(this, timer, null));
            boolean result = webdavResource.putMethod(path, stream, size);
            if (!result) {
                throw new InetException5(strings[5]);
            }
        } catch (Exception e) {
            throw translateError(e);
        } finally {
            closeResource(webdavResource);
        }
    }

    @Override
    public void disconnect() {
        cancelled = true;
    }

    @Override
    protected void actualStart() throws Exception {
        connect();
    }

    private void closeResource(WebdavResource resource) {
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Exception e) {
            // ignored
        }
    }

    private void connect() throws Exception {
        openResource();
    }

    private WebdavResource openResource() throws Exception {
        return new WebdavResource(url, new UsernamePasswordCredentials(username, password));
    }

    private String resolvePath(WebdavResource resource, String path) throws Exception {
        return String.format(strings[1], resource.getPath(), stripPrefix(path)).replace(strings[0], EMPTY);
    }

    private String stripPrefix(String path) {
        return path.startsWith(EMPTY) ? path.length() > EMPTY.length() ? path.substring(EMPTY.length()) : EMPTY : path;
    }

    private PathInfo toPathInfo(WebdavResource resource) {
        String name = resource.getName();
        PathType type = resource.isCollection() ? PathType.DIRECTORY : PathType.FILE;
        long size = type == PathType.FILE ? resource.getGetContentLength() : 0;
        long modified = resource.getGetLastModified();
        return new PathInfo(resource.getPath(), name, type, size, modified);
    }

    private InetException5 translateError(Exception exception) {
        if ((exception instanceof HttpException) && (((HttpException) exception).getReasonCode() == HttpStatus.SC_NOT_FOUND)) {
            return new StatusException();
        }
        return InetException5.wrap2(exception);
    }

    private static char[] toXorChars(String text) {
        char[] arr = text.toCharArray();
        if (arr.length == 1) {
            arr[0] = (char) (arr[0] ^ 'h');
        }
        return arr;
    }

    private static String fromXorChars(char[] chars) {
        char[] cArr = chars;
        for (int i = 0, count = cArr.length; i < count; i++) {
            cArr[i] = (char) (cArr[i] ^ ((i % 5) == 0 ? '\"' : ((i % 5) == 1 ? 'W' : ((i % 5) == 2 ? 'e' : ((i % 5) == 3 ? '4' : 'h')))));
        }

        return new String(cArr).intern();
    }
}
