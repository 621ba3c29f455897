/*
 * Runs the app's real log library under Robolectric. Before each test, restartLogger closes
 * LogManager's open file, clears its process-wide static state by reflection and starts it again
 * on PathConfig.LOG_DIR, and only then are the login and main screens opened. The logFiles and
 * logHolds helpers list the log directory by suffix and search every .txt file's text. The tests
 * check that a startup line is logged, that lines logged while the log worker is blocked are kept,
 * that a file past 2 MiB is zipped under the same base name and a new one started, and that an
 * uncaught crash is logged and kills the process.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's log files under its log directory, rolled into zips, and the crash handler that
 * writes an uncaught exception there before the app exits.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
    private MainFragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // The logger restarts before any screen opens, so the lines the screens log on start go
        // into this test's log directory.
        restartLogger();
        main = AppTestSupport.openMain(AppTestSupport.openLogin());
    }

    /** The logger is process-wide: start it again as a new process would, on this test's storage. */
    private static void restartLogger() throws Exception {
        // After the loop the class looks like a logger that was never started: the boolean is
        // false and the file info and stream are null.
        for (String name : new String[] {"sInitialized", "sCurLogFileInfo", "sFileOutputStream"}) {
            Field field = LogManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // The current stream is closed before its reference is dropped, so its file is not
            // left open into the next test.
            if (field.get(null) instanceof OutputStream) {
                ((OutputStream) field.get(null)).close();
            }
            // A primitive field can't be set to null, because Field.set throws
            // IllegalArgumentException for it, so the boolean field gets false instead.
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        LogManager.initLog(PathConfig.LOG_DIR);
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    private static File[] logFiles(String suffix) {
        File[] files = new File(PathConfig.LOG_DIR).listFiles((dir, name) -> name.endsWith(suffix));
        // listFiles returns null when the directory does not exist yet, for example before the
        // first write, so callers always get an array.
        return files == null ? new File[0] : files;
    }

    private static boolean logHolds(String text) {
        return Arrays.stream(logFiles(".txt")).anyMatch(file -> {
            try {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text);
            } catch (IOException e) {
                // A file that can't be read, such as one removed while it is being zipped, counts
                // as no match, and the polling caller tries again later.
                return false;
            }
        });
    }

    @Test
    public void appStartIsLoggedInTheLogDirectory() throws Exception {
        AppTestSupport.until(() -> logHolds("[MainFragmentActivity : ] [requestUpdatePushToken HwPushToken.]"));
    }

    @Test
    public void lineLoggedBeforeTheLogFileIsOpenIsKept() throws Exception {
        Field worker = LogManager.class.getDeclaredField("sExecutorService");
        worker.setAccessible(true);
        CountDownLatch hold = new CountDownLatch(1);
        // The worker is kept busy, so the file check that the start queues has not run yet.
        ((ExecutorService) worker.get(null)).execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The restart queues its file check behind the blocked task, so both info calls below run
        // before any log file is open.
        restartLogger();
        LogManager.info("LoggingTest", "first line");
        LogManager.info("LoggingTest", "second line");
        hold.countDown();
        AppTestSupport.until(() -> logHolds("first line") && logHolds("second line"));
    }

    @Test
    public void fullLogFileIsZippedAndANewOneStarted() throws Exception {
        // Waiting for exactly one .txt file makes the name taken next the file now being written.
        AppTestSupport.until(() -> logFiles(".txt").length == 1);
        String first = logFiles(".txt")[0].getName();
        char[] kilobyte = new char[1024];
        Arrays.fill(kilobyte, 'x');
        // 2100 lines of 1024 characters add up to 2,150,400 characters before tags, which is more
        // than the 2,097,152 bytes checked below.
        for (int i = 0; i < 2100; i++) {
            LogManager.info("LoggingTest", new String(kilobyte));
        }
        // The zip takes the log file's name with .txt replaced by .zip, and the .txt file must be
        // gone.
        File zip = new File(PathConfig.LOG_DIR, first.replace(".txt", ".zip"));
        AppTestSupport.until(() -> zip.exists() && !new File(PathConfig.LOG_DIR, first).exists());
        try (ZipFile archive = new ZipFile(zip)) {
            ZipEntry entry = archive.entries().nextElement();
            assertEquals(first, entry.getName());
            assertTrue(entry.getSize() >= 2 * 1024 * 1024);
        }
        // A line logged after the roll must land in the new .txt file.
        LogManager.info("LoggingTest", "after the roll");
        AppTestSupport.until(() -> logHolds("after the roll"));
    }

    @Test
    public void uncaughtCrashIsLoggedAndTheAppExits() throws Exception {
        // The exit drops the current screen, which answers still on their way would want.
        settle();
        // No handler is set on this thread, so the exception goes to the process-wide default
        // uncaught-exception handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker crashed 24");
        });
        worker.start();
        // Joining makes sure the crash has been handled before the checks start polling.
        worker.join();
        AppTestSupport.until(() -> logHolds("Message=worker crashed 24"));
        AppTestSupport.until(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(main.isFinishing());
    }
}
