/*
 * Downloads one file from an FTP server into the app's "chat" external-files directory, and
 * uploads a local file to an FTP server. getFile picks the host from a suffix of cid and the login
 * from dl, then switches to passive binary mode. transferFile reads the remote size by listing,
 * opens the retrieval stream, and downloadFile copies it to disk once isInChatDir confirms the
 * name stays inside that directory. State is shared through static flags: Config.FTP is raised
 * while a transfer runs, and ChatActivity.ftperr and dl_fin report failure and completion to the
 * chat screen. upload chooses host and account by whether the name contains ".png", stores the
 * file, and deletes the local copy on success.
 */
package com.melvidor.gps.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvidor.gps.R;
import com.melvidor.gps.menuact.ChatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtil {
    /**
     * path is the remote directory and is used only when dl is not 3 or 4. fileName is both the
     * remote name and the local name under "chat". A userto above 3 skips the network and goes
     * straight to the else branch.
     */
    public static void getFile(String path, String fileName, String cid, long userto, int dl) {

        Config.FTP = true;

      if (userto<=3) {
          // server is chosen by the "@n" suffix of the id
          String server = "203.0.113.1";
          // The contains checks run in order and the first match wins, so "a@3" picks the fourth
          // listed host. An id with none of the suffixes keeps the default host set above.
          if (cid.contains("@1"))
              server = "203.0.113.2";
          else if (cid.contains("@2"))
              server = "203.0.113.3";
          else if (cid.contains("@3"))
              server = "203.0.113.4";
          else if (cid.contains("@4"))
              server = "203.0.113.1";
          else if (cid.contains("@5"))
              server = "203.0.113.5";


          // Slashes are removed, and the host used is whatever Config.ftpHost returns for the
          // result.
          server = Config.ftpHost(server.replace("/", ""));
          List<String> downloadFilesList = new ArrayList<String>();
          FTPClient ftpClient = null;
          try {
              ftpClient = new FTPClient();
              // Five-second connect and data timeouts make an unreachable server end up in the
              // catch block rather than block the caller.
              ftpClient.setConnectTimeout(5 * 1000);
              ftpClient.setDataTimeout(5 * 1000);
              ftpClient.setControlEncoding("UTF-8");
              ftpClient.connect(server, 2108);
              String ftpusername = "apk";
              // dl 2, 3 and 4 each select their own account; any other value, including 1, logs in
              // as the default account.
              if (dl == 2) {
                  ftpusername = "huawei";
              } else if (dl == 3) {
                  ftpusername = "icon";
              } else if (dl == 4) {
                  ftpusername = "adv";
              }
              // On a rejected login nothing is transferred, the chat flags stay as they were, and
              // only Config.FTP is cleared below.
              boolean isS = ftpClient.login(ftpusername, "FTP_PASSWORD");
              if (isS) {

                  // Passive mode has the client open the data connection. Binary type keeps the
                  // bytes unchanged, with no line-ending conversion.
                  ftpClient.enterLocalPassiveMode();
                  ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                  // dl 3 and 4 read from the login directory. Other types must first enter path,
                  // and if that fails nothing is fetched, yet dl_fin is still set below.
                  if (dl == 3 || dl == 4) {
                      transferFile(ftpClient, fileName);
                  } else if (ftpClient.changeWorkingDirectory(path)) {
                      transferFile(ftpClient, fileName);
                  }

                  ftpClient.logout();
                  ftpClient.disconnect();
                  Config.FTP = false;
                  // Icon and adv downloads (dl 3 and 4) never touch the chat flags.
                  if (dl != 3 && dl != 4) ChatActivity.dl_fin = true;

              }
              Config.FTP = false;
          } catch (Exception e) {
              // Reached on any exception from connecting, logging in or transferring; the chat
              // flags are raised only for chat downloads.
              if (dl != 3 && dl != 4) ChatActivity.ftperr = true;
              // Logout and disconnect are best effort here, and an IOException from them is only
              // printed.
              try {
                  ftpClient.logout();
                  ftpClient.disconnect();
              } catch (IOException e1) {
                  e1.printStackTrace();
              }
              if (dl != 3 && dl != 4) ChatActivity.dl_fin = true;
              // For an icon whose name resolves inside the chat directory, the image is fetched
              // over HTTP instead. If that yields no bitmap, a bundled drawable is saved under the
              // same name, so a file is written either way.
              if (dl == 3 && fileName.indexOf(".png") > -1 && isInChatDir(fileName)) {
                  String filePath = IOUtils.DataLoc(UIUtils.getContext(), "chat") + "/" + fileName;
                  String urlstr = "http://www.server-one.example/icon/" + fileName;
                  Bitmap bm;
                  bm = ImageUtil.getWebPicture(UIUtils.getContext(), urlstr, fileName, 1);
                  if (bm != null)
                      ImageUtil.saveBitmap(bm, filePath);
                  else
                      ImageUtil.saveBitmap(BitmapFactory.decodeStream(UIUtils.getResources().openRawResource(R.drawable.m11)), filePath);
              }
              Config.FTP = false;
          }
      } else {
            // With no connection attempted, a chat download is reported as failed and finished at
            // once.
            if (dl != 3 && dl != 4) {
                ChatActivity.ftperr = true;
                ChatActivity.dl_fin = true;
            }
        Config.FTP = false;
      }
    }

    /**
     * Unlike getFile, this raises the chat flags on failure without checking dl, so icon and adv
     * downloads can set them too.
     */
    private static void transferFile(FTPClient ftpClient, String ftpfile) {
        try {

            long lRemoteSize = getFileSize(ftpClient, ftpfile);
            // A size of 0 means the listing did not return exactly one regular file, or the file
            // is empty. Only a listing reply that is not a 2xx completion counts as an error;
            // otherwise it returns with no local file written.
            if (lRemoteSize == 0) {
                boolean cz = FTPReply.isPositiveCompletion(ftpClient.getReplyCode());
                if (cz == false) {
                    ChatActivity.ftperr = true;
                    ChatActivity.dl_fin = true;
                }
                return;
            }
            // The stream is consumed fully by downloadFile before it is closed.
            InputStream in = retrieveFileStream(ftpClient, ftpfile);
            byte[] bytes = downloadFile(in, lRemoteSize, ftpfile);

            in.close();

        } catch (Exception e) {
            try {
                // A failure in listing, opening or writing marks the transfer as failed and
                // finished and clears Config.FTP.
                ChatActivity.ftperr = true;
                ChatActivity.dl_fin = true;
                Config.FTP = false;
            } catch (Exception e2) {
                ChatActivity.ftperr = true;
                ChatActivity.dl_fin = true;
                Config.FTP = false;
            }

        }
    }

    /**
     * A null stream, or a reply that is neither 1xx nor 2xx, becomes an exception carrying the
     * server's reply text. For example, a 550 reply is neither, so it throws and the caller flags
     * an error.
     */
    private static InputStream retrieveFileStream(FTPClient ftpClient, String remoteFile) throws Exception {
        InputStream in = ftpClient.retrieveFileStream(remoteFile);
        int reply = ftpClient.getReplyCode();

        if (in == null || (!FTPReply.isPositivePreliminary(reply) && !FTPReply.isPositiveCompletion(reply))) {
            throw new Exception(ftpClient.getReplyString());
        }

        return in;
    }

    /**
     * Both paths are canonicalised, which resolves ".." and symlinks, and the target must lie
     * strictly below the base plus a separator. "a.png" passes, "../a.png" fails, a name that
     * resolves to the directory itself such as "." fails, and an IOException gives false.
     */
    private static boolean isInChatDir(String fileName) {
        try {
            File base = new File(IOUtils.DataLoc(UIUtils.getContext(), "chat")).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The name check runs before the output file is opened, so a rejected name creates or
     * truncates nothing.
     */
    private static byte[] downloadFile(InputStream in, long rSize, String ftpfile) throws Exception {

        if (!isInChatDir(ftpfile)) {
            throw new IOException("Invalid file name: " + ftpfile);
        }
        FileOutputStream mfile = new FileOutputStream(IOUtils.DataLoc(UIUtils.getContext(), "chat") + "/" + ftpfile);
        byte[] bytes;
        // The buffer is sized to the remote length. Each read fills at most that much, and the
        // loop ends when read returns -1 at end of stream.
        bytes = new byte[(int) rSize];

        int c = 0;

        while ((c = in.read(bytes)) > 0) {
            mfile.write(bytes, 0, c);

        }

        return bytes;
    }


    /**
     * listFiles is asked for just this name. Zero entries, several entries or a directory all give
     * 0, which callers cannot tell apart from an empty file.
     */
    private static long getFileSize(FTPClient ftpClient, String ftpfile) throws Exception {
        FTPFile[] files = ftpClient.listFiles(ftpfile);

        if (files.length == 1 && files[0].isFile()) {
            return files[0].getSize();
        }

        return 0;
    }

    /**
     * localFile is the remote name passed to storeFile, and file is the local source read from.
     */
    public static Boolean upload(String path, String localFile, File file) {
        Config.FTP = true;
        String server = Config.SERVER_URL.replace("http://", "").replace("/", "");

        boolean up_res = false;
        String user = "apk";
        // ".png" anywhere in the name, not only at the end, selects the icon account and its host;
        // every other name uses the apk account.
        if (localFile.indexOf(".png") > -1) {
            server = "203.0.113.1";
            user = "icon";
        } else {
            server = "203.0.113.4";
            user = "apk";
        }
        server = Config.ftpHost(server);
        try {
            FTPClient ftpClient = new FTPClient();
            ftpClient.setControlEncoding("UTF-8");
            ftpClient.connect(server,2108);
            // No timeouts are set here, unlike getFile. A rejected login returns false after
            // clearing Config.FTP.
            if (ftpClient.login(user, "FTP_PASSWORD")) {
                ftpClient.enterLocalPassiveMode();
                ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                InputStream input;
                input = new FileInputStream(file);
                // storeFile reports whether the server confirmed the store, and only then is the
                // local file deleted and true returned.
                up_res = ftpClient.storeFile(localFile, input);
                input.close();
                if (up_res) {
                    try {
                        // A failure to delete the local copy is ignored and does not change the
                        // result.
                        if (file.exists()) file.delete();
                    } catch (Exception ex) { }
                    ftpClient.logout();
                    ftpClient.disconnect();
                    Config.FTP = false;
                    return true;
                } else {
                    ftpClient.logout();
                    ftpClient.disconnect();
                    Config.FTP = false;
                    return false;
                }

            } else {
                Config.FTP = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Config.FTP = false;
        }
        return false;
    }
}
