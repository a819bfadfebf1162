package com.selmelin.reactNativePlugin.exception;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUnCatchExceptionHandlerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
    private final String appLogPath = AppUnCatchExceptionHandler.LOG_SAVE_PATH;
    private final File logDir = new File(app.getFilesDir(), "log");

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        AppUnCatchExceptionHandler.LOG_SAVE_PATH = appLogPath;
    }

    private String log() throws Exception {
        return new String(Files.readAllBytes(new File(logDir, "log.txt").toPath()), UTF_8);
    }

    @Test
    public void uncaughtExceptionIsWrittenWithThePhoneInfoAndHandedOn() throws Exception {
        List<Throwable> handedOn = Collections.synchronizedList(new ArrayList<>());
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        AppUnCatchExceptionHandler.getInstance().init(app, logDir.getPath());

        IllegalStateException crash = new IllegalStateException("boom");
        Thread crashing = new Thread(() -> {
            throw crash;
        });
        crashing.start();
        crashing.join();

        String log = log();
        assertTrue(log, log.contains("SDK version:35") && log.contains("java.lang.IllegalStateException: boom"));
        assertEquals(Collections.singletonList(crash), handedOn);
    }

    @Test
    public void logFolderOver100MbIsClearedAtInitAndASmallerOneKept() throws Exception {
        logDir.mkdirs();
        File old = new File(logDir, "old.txt");
        Files.write(old.toPath(), "earlier".getBytes(UTF_8));
        AppUnCatchExceptionHandler.getInstance().init(app, logDir.getPath());
        assertTrue(old.exists());

        try (RandomAccessFile big = new RandomAccessFile(old, "rw")) {
            big.setLength(101L << 20);   // sparse: 101 MiB of length, no disk space
        }
        AppUnCatchExceptionHandler.getInstance().init(app, logDir.getPath());
        assertFalse(old.exists());
        assertTrue(log().contains("SDK version:35"));   // the new log starts with the phone info
    }
}
