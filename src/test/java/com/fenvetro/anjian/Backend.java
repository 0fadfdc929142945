package com.fenvetro.anjian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fenvetro.anjian.application.AnJianApplicaion;
import com.fenvetro.anjian.http.CusOkHttpClient;
import com.fenvetro.anjian.inter.OkHttpCallback;
import com.fenvetro.anjian.other.MainActivity;
import com.fenvetro.anjian.startUI.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stand-in backend (stubs/server), waiting for the app's answers, which arrive on
 * OkHttp's threads and reach the screens through the main looper, and logging in as a user does.
 */
public final class Backend {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "anjian2024";

    private Backend() {
    }

    public static void start() {
        try {
            // Every login calls this. Any failure becomes an AssertionError that carries the
            // cause, so the test fails at once.
            standin.StandInServer.start();
        } catch (Exception e) {
            throw new AssertionError("stand-in backend did not start", e);
        }
    }

    /** The stand-in, to hold with synchronized: while it is held, it answers no request. */
    public static Object server() {
        try {
            Object server = standin.StandInServer.start();
            // synchronized on null throws. A null result is replaced by a new object, and holding
            // that object holds back no request.
            return server != null ? server : new Object();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the steps, then gives late answers two seconds more, and returns what other threads
     * (OkHttp's, where the app's callbacks run) threw meanwhile and did not catch.
     */
    public static List<Throwable> uncaughtDuring(Runnable steps) {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is process-wide, so it is always restored in finally, even when the
        // steps throw.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            steps.run();
            // The wait is fixed real time: answers later than two seconds are not counted.
            Thread.sleep(2000);
            // Runs what the callbacks posted to the main looper, so that work is done before the
            // list is returned.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown;
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds; its clock moves on
     * with the waiting, so delayed posts (countdowns, rotations) come due as they would.
     */
    public static void await(BooleanSupplier done) {
        // The deadline is wall-clock time, measured apart from the looper's own clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper clock moves 20 ms per round. Ten seconds gives at most about 500 rounds,
            // which is also at most about ten seconds of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The check comes after idling, so work posted just before the call is already run.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // The real sleep gives OkHttp's threads time to answer. Idling alone would not
                // pass any wall-clock time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the condition with the activity's window marked visible, as the system marks it
     * once it shows; Robolectric leaves it GONE (each layout pass sets it again, so it is marked
     * before each look), and screens that update only visible views need it.
     */
    public static void awaitShown(Activity activity, BooleanSupplier done) {
        // The field is fetched once. mAttachInfo and mWindowVisibility are framework internals
        // found by name.
        Object attachInfo = ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mAttachInfo");
        await(() -> {
            // Set again on every poll, because a layout pass resets it between polls.
            ReflectionHelpers.setField(attachInfo, "mWindowVisibility", View.VISIBLE);
            return done.getAsBoolean();
        });
    }

    /** Waits for the next activity that the given one starts. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept from inside the
        // lambda.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A GET through the app's own client with the session's token: the data on success, else
     * "failure " or "abnormal " followed by what the client reports.
     */
    public static String get(String url) {
        // An anonymous class can only capture effectively final locals, so the answer goes into a
        // one-slot array.
        String[] answer = new String[1];
        CusOkHttpClient.doGet(url, new OkHttpCallback() {
            @Override
            public void onSuccessful(String data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String msg) {
                answer[0] = "failure " + msg;
            }

            @Override
            public void onAbnormal(String body) {
                answer[0] = "abnormal " + body;
            }
        });
        // Times out after ten seconds if none of the three callbacks runs.
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** The stand-in's log: a line per request received, and the codes it sends in place of SMS. */
    private static List<String> log() {
        try {
            // The directory comes from the standin.dir property, with target/standin as the
            // default. The whole file is read again on each call.
            return Files.readAllLines(Paths.get(System.getProperty("standin.dir", "target/standin"), "standin.log"),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many of these requests (e.g. "POST file/upload") the stand-in has received. */
    public static int requests(String request) {
        // Whole lines must match exactly, so a line that only starts with the request is not
        // counted.
        return (int) log().stream().filter(request::equals).count();
    }

    /** The code that the stand-in last wrote to its log, in place of an SMS, for the number. */
    public static String smsCode(String mobile) {
        List<String> lines = log();
        String prefix = "sms code for " + mobile + ": ";
        // Searching from the end makes the newest code win when one number was sent several codes.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                return lines.get(i).substring(prefix.length());
            }
        }
        throw new AssertionError("no code logged for " + mobile);
    }

    /** Logs in on the launcher screen with the agreement ticked; returns the intent it opens. */
    public static Intent login(String mobile, String password) {
        start();
        // A fresh start of the app: no project chosen yet (the statics outlive a test here).
        AnJianApplicaion.setProjectID(0);
        MainActivity.pageProjectId = 0;
        // setup() takes the activity through create, start and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText)).setText(mobile);
        ((EditText) login.findViewById(R.id.editText3)).setText(password);
        RadioButton agree = login.findViewById(R.id.radioButton);
        // Clicked only while unticked, so a box that starts ticked is left as it is.
        if (!agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(R.id.button2).performClick();
        // This waits up to ten seconds and returns only if the login screen starts another
        // activity.
        return nextStarted(login);
    }
}
