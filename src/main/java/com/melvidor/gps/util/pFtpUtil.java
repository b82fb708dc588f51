/*
 * Wraps one FTPClient per object, to be used in the order ftpLogin, uploadDirectory, ftpLogOut; a
 * step that fails throws IOException to the caller.
 */
package com.melvidor.gps.util;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One FTP session for uploading a folder (the payment pictures). The server setting
 * (Config.ftpHost) replaces the host given when it is present.
 */
public class pFtpUtil {
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private final FTPClient ftpClient = new FTPClient();

    public pFtpUtil(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    /**
     * Connects and logs in, in passive binary mode; throws when the login is refused.
     */
    public void ftpLogin() throws IOException {
        // The control encoding is set before connecting so that non-ASCII file names are sent as
        // UTF-8.
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.setConnectTimeout(Config.TIMEOUT);
        ftpClient.connect(Config.ftpHost(host), port);
        if (!ftpClient.login(user, password)) {
            throw new IOException("login refused");
        }
        // In passive mode the client opens each data connection itself rather than waiting for the
        // server to connect back. The binary type sends picture bytes unchanged instead of
        // rewriting line endings.
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
    }

    /**
     * Uploads the files of localDir (a flat folder) into remoteDir, a folder path ending in "/".
     */
    public void uploadDirectory(String localDir, String remoteDir) throws IOException {
        for (File file : new File(localDir).listFiles()) {
            InputStream in = new FileInputStream(file);
            try {
                // The remote path is a plain concatenation, hence the trailing "/". The first
                // refused file stops the loop, and files already sent stay on the server.
                if (!ftpClient.storeFile(remoteDir + file.getName(), in)) {
                    throw new IOException("store refused: " + file.getName());
                }
            } finally {
                in.close();
            }
        }
    }

    public void ftpLogOut() throws IOException {
        try {
            ftpClient.logout();
        } finally {
            ftpClient.disconnect();
        }
    }
}
