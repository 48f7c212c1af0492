/*
 * Drives the app's update flow under Robolectric against the base class's HTTP server. A newer
 * version makes MainActivity show an offer whose positive button records a DownloadService start;
 * the test runs that service itself and watches it fill a progress dialog that then starts the
 * installer on the saved file. The service is also run alone to check two cases: a server that
 * ignores the partial file, and a failed download. Last come the same version, which offers
 * nothing, and a non-cancelable offer that is declined.
 */
package com.fenmevik.branch;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenmevik.branch.activity.MainActivity;
import com.fenmevik.branch.download.DownloadService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    /**
     * Gives the latest dialog only when it is a support AlertDialog, else null, so a
     * ProgressDialog (a platform AlertDialog) never counts as an offer.
     */
    private static AlertDialog offer() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        server.setVersion("3", "1.0.2", "0");
        MainActivity main = logIn();
        AlertDialog offer = offer();
        assertEquals("修复已知问题\n优化配送记录", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shadowOf(offer).isCancelable());
        // The click only records a service start; idle() runs what it posted, so the latest dialog
        // is the progress dialog by the next line.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        // Robolectric does not run started services, so the recorded intent is taken and its
        // service is built and started by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("网点配送1.0.2.apk", start.getStringExtra("DownloadFileName"));
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // Polls for at most 500 × 10 ms, about 5 s, sleeping so work off the main thread can
        // advance and calling idle() so the progress it posts reaches the dialog.
        for (int i = 0; i < 500 && progress.getProgress() < 100; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(100, progress.getProgress());
        File apk = new File(com.fenmevik.branch.api.ApiConstants.APK_DIR, "网点配送1.0.2.apk");
        assertArrayEquals(served("/files/update.apk"), Files.readAllBytes(apk.toPath()));

        assertEquals("点击安装", progress.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    /** Runs the download service to its end and returns it. */
    private static DownloadService download(String url, String fileName) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra(DownloadService.EXTRA_DOWNLOAD_URL, url)
                .putExtra(DownloadService.EXTRA_DOWNLOAD_DIR_PATH, com.fenmevik.branch.api.ApiConstants.APK_DIR)
                .putExtra(DownloadService.EXTRA_DOWNLOAD_FILE_NAME, fileName);
        // startCommand(0, 1) passes no flags and start id 1; the loop then waits about 5 s at most
        // for stopSelf, and the assert fails the test if it never came.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    @Test
    public void aPartDownloadGivenTheWholeFileStartsOverAndAFailedOneSaysSo() throws Exception {
        byte[] apk = served("/files/update.apk");
        HttpServer wholeOnly = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        wholeOnly.createContext("/update.apk", exchange -> {
            // Content-Length is set by hand so a HEAD reply, sent with length -1 and so with no
            // body, still reports the size.
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // Always 200 and the whole file, whatever range the request asks for.
            exchange.sendResponseHeaders(200, head ? -1 : apk.length);
            if (!head) exchange.getResponseBody().write(apk);
            exchange.close();
        });
        wholeOnly.start();
        File part = new File(com.fenmevik.branch.api.ApiConstants.APK_DIR, "part.apk");
        part.getParentFile().mkdirs();
        // Leaves the first half on disk, e.g. 500 bytes of a 1001-byte APK, so the service finds a
        // part download.
        Files.write(part.toPath(), java.util.Arrays.copyOf(apk, apk.length / 2));
        try {
            download("http://127.0.0.1:" + wholeOnly.getAddress().getPort() + "/update.apk", "part.apk");
        } finally {
            wholeOnly.stop(0);
        }
        // Exactly the whole APK: the 200 reply must replace the saved half, not be appended after
        // it.
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));

        DownloadService failed = download(server.url() + "/files/missing.apk", "missing.apk");
        NotificationManager notifications = (NotificationManager) failed.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("下载失败", shadowOf(notifications).getNotification(10000).tickerText);
    }

    private static byte[] served(String resource) throws Exception {
        try (InputStream in = UpdateTest.class.getResourceAsStream(resource)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read gives -1 at end of stream and never 0 for a non-empty buffer, so the loop ends
            // only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void theSameVersionOffersNothingAndAForcedUpdateDeclinedQuits() {
        logIn();
        assertEquals(null, offer());

        server.setVersion("3", "1.0.2", "1");
        Activity main = launch(MainActivity.class);
        AlertDialog offer = offer();
        // With "1" instead of "0" as the last argument, the offer cannot be cancelled, and its
        // negative button must finish the activity.
        assertFalse(shadowOf(offer).isCancelable());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
