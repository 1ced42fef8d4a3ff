/*
 * Exercises the push side under Robolectric. It covers token refresh and sending to a local mock
 * server, the fourteen-day resend from the main screen, which messages become notifications, and
 * the alarm-based notifier. Services are started the way the system would start them: by resolving
 * the manifest's service for a messaging action, and by taking the intent service the app queued
 * and running its worker looper until it is idle. The mock server listens on a fixed local port,
 * the one these requests are sent to, and is shut down after each test.
 */
package com.fennedor.kfdpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.fennedor.kfdpl.fcm.FirebaseListenerService;
import com.fennedor.kfdpl.fcm.FirebaseRegistrationService;
import com.fennedor.kfdpl.fcm.notification.NotificationAlarmReceiver;
import com.fennedor.kfdpl.fcm.notification.NotificationIntentService;
import com.fennedor.kfdpl.fcm.notification.Notifier;
import com.fennedor.kfdpl.fcm.shared.NotificationSharedPreferences;
import com.fennedor.kfdpl.fcm.token.SendTokenService;
import com.fennedor.kfdpl.kfd.activity.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** J11 and J12: the services started as the push stand-in starts them, the token server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Deep link carried by every test message; installBrowser makes it openable.
     */
    private static final String DEEP_LINK = "https://shop.example/promocja";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests seed and read the push id, the send time and the disabled ids through these
     * preferences.
     */
    private final NotificationSharedPreferences preferences = NotificationSharedPreferences.Companion.getInstance(app);
    /**
     * Not started here. Each test first queues its replies and then starts the server, which
     * serves the replies in the order they were queued.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws IOException {
        // Shuts the server down so the next test can bind the same port.
        server.shutdown();
    }

    /** Starts the service that the manifest gives the push service's action, as the push service does. */
    private void startByAction(String action, Bundle extras) throws ClassNotFoundException {
        // setPackage limits resolution to this app, so the lookup finds this app's service for the
        // action.
        Intent intent = new Intent(action).setPackage(app.getPackageName()).putExtras(extras);
        // The service class is read from the resolved manifest entry, so the test never names it.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        // Calls create and then startCommand with flags 0 and start id 1, as the system does for a
        // started service.
        Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
    }

    /** Runs the intent service of the type that the app started, if any, on its worker thread as Android does. */
    private Intent runStartedService(Class<? extends IntentService> type) throws Exception {
        // Drains the queued service intents until one matches the type; skipped intents are
        // consumed along the way.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                IntentService service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                // IntentService handles intents on its own looper thread. Idling that looper, read
                // from the private mServiceLooper field, runs the work before the test checks its
                // results.
                Field looper = IntentService.class.getDeclaredField("mServiceLooper");
                looper.setAccessible(true);
                shadowOf((Looper) looper.get(service)).idle();
                return intent;
            }
        }
        // Null means the app queued no service of this type.
        return null;
    }

    /**
     * Queues one reply with the given status before the server starts and the send service runs.
     */
    private void sendTokenAnswered(int status) throws Exception {
        server.enqueue(new MockResponse().setResponseCode(status));
        server.start(InetAddress.getByName("127.0.0.1"), 18765);
        SendTokenService.Companion.startService(app);
        runStartedService(SendTokenService.class);
    }

    @Test
    public void tokenRefreshSavesSubscribesAndPostsToken() throws Exception {
        // A 201 reply makes the token post succeed.
        server.enqueue(new MockResponse().setResponseCode(201));
        server.start(InetAddress.getByName("127.0.0.1"), 18765);
        long before = System.currentTimeMillis();
        // The instance-id event starts the token refresh path.
        startByAction("com.google.firebase.INSTANCE_ID_EVENT", new Bundle());

        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, preferences.getPushId());
        // The send time is at least the time read before the start, so it was written during this
        // test.
        assertTrue(preferences.getTimeSentPushId() >= before);
        // The refresh also subscribes the app to its topic.
        assertTrue(FirebaseInstanceId.getTopics().contains("matebyapp"));
        assertNotNull(runStartedService(SendTokenService.class));
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("POST /tokens HTTP/1.1", request.getRequestLine());
        // The body carries the token and an id of 0.
        assertEquals("{\"token\":\"" + token + "\",\"id\":0}", request.getBody().readUtf8());
    }

    @Test
    public void failedSendIsLoggedAndKeepsSendTime() throws Exception {
        // Seeds a push id and a send time of 1234. A 500 reply must leave 1234 in place, so a
        // failed send does not count as sent.
        preferences.setPushId("abc");
        preferences.setSentPushId(1234L);
        sendTokenAnswered(500);
        assertEquals(1234L, preferences.getTimeSentPushId());
        // The logged error's message is the status code.
        assertEquals("500", ShadowLog.getLogsForTag("Crashlytics").get(0).throwable.getMessage());
    }

    @Test
    public void mainScreenResendsTokenOnlyAfterFourteenDays() throws Exception {
        preferences.setPushId("abc");
        // One minute short of 14 days since the last send, so the main screen must not queue a
        // resend.
        preferences.setSentPushId(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14) + 60_000);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(runStartedService(SendTokenService.class));

        // One minute past 14 days, so the main screen queues the send service. The server starts
        // after the activity, because the request is made only when the service runs below.
        preferences.setSentPushId(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(14) - 60_000);
        Robolectric.buildActivity(MainActivity.class).setup();
        server.enqueue(new MockResponse());
        server.start(InetAddress.getByName("127.0.0.1"), 18765);
        assertNotNull(runStartedService(SendTokenService.class));
        // A successful send rewrites the send time to within the last minute.
        assertTrue(preferences.getTimeSentPushId() > System.currentTimeMillis() - 60_000);
    }

    /**
     * Builds a message bundle. from picks the sender, id the notification id, and package an app
     * name that may be null, empty or set.
     */
    private Bundle message(String from, String id, String packageName) {
        Bundle message = new Bundle();
        message.putString("from", from);
        message.putString("id", id);
        message.putString("title", "Promocja");
        message.putString("content", "Białko taniej o 20%");
        message.putString("deep_link", DEEP_LINK);
        // The icon points at the mock server, so each test controls whether the download succeeds.
        message.putString("large_icon", "http://127.0.0.1:18765/icon.png");
        message.putString("package", packageName);
        return message;
    }

    /**
     * Registers an activity for a view intent on the deep link, so the link counts as openable;
     * the first case of the filtering test runs without it.
     */
    private void installBrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK)), browser);
    }

    @Test
    public void messagePostsNotificationWithIconAndDeepLink() throws Exception {
        installBrowser();
        // The server answers with a real PNG from the app's resources, used as the large icon.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("src/main/res/drawable/produkt.png")))));
        server.start(InetAddress.getByName("127.0.0.1"), 18765);
        // Even with an id that is not a number, a notification is posted.
        startByAction("com.google.firebase.MESSAGING_EVENT", message(app.getString(R.string.gcm_defaultSenderId), "nie-liczba", null));
        assertNotNull(runStartedService(NotificationIntentService.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("primary channel", notification.getChannelId());
        assertEquals("Promocja", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Białko taniej o 20%", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertEquals(DEEP_LINK, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // The icon was fetched from the path in the message.
        assertEquals("/icon.png", server.takeRequest().getPath());
    }

    @Test
    public void iconThatCannotBeDownloadedLeavesTheLauncherIcon() throws Exception {
        installBrowser();
        // No server is started, so the icon download fails, yet notification 3 still shows with a
        // large icon.
        startByAction("com.google.firebase.MESSAGING_EVENT", message(app.getString(R.string.gcm_defaultSenderId), "3", null));
        assertNotNull(runStartedService(NotificationIntentService.class));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(3);
        assertEquals("Promocja", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.getLargeIcon());
    }

    @Test
    public void noNotificationForOtherSenderUnopenableLinkDisabledIdOrInstalledApp() throws Exception {
        String sender = app.getString(R.string.gcm_defaultSenderId);
        // No browser is registered yet, so the link cannot be opened and nothing is queued.
        startByAction("com.google.firebase.MESSAGING_EVENT", message(sender, "7", null));
        assertNull(runStartedService(NotificationIntentService.class));

        installBrowser();
        // A sender other than the app's sender id or its topic is ignored.
        startByAction("com.google.firebase.MESSAGING_EVENT", message("inny-nadawca", "7", null));
        assertNull(runStartedService(NotificationIntentService.class));

        // An id disabled in the preferences is ignored, even from the topic.
        preferences.disableNotificationId(7);
        startByAction("com.google.firebase.MESSAGING_EVENT", message("/topics/matebyapp", "7", null));
        assertNull(runStartedService(NotificationIntentService.class));

        // With another package installed, a message with an empty package field is dropped. A
        // message naming a package that is not installed goes through.
        PackageInfo advertised = new PackageInfo();
        advertised.packageName = "com.mateby";
        shadowOf(app.getPackageManager()).installPackage(advertised);
        startByAction("com.google.firebase.MESSAGING_EVENT", message(sender, "8", ""));
        assertNull(runStartedService(NotificationIntentService.class));
        startByAction("com.google.firebase.MESSAGING_EVENT", message("/topics/matebyapp", "8", "com.other"));
        // The queued intent is read directly, and its notification_data extra holds the message
        // data.
        assertNotNull(shadowOf(app).getNextStartedService().getParcelableExtra("notification_data"));
    }

    @Test
    public void notifierSchedulesOnlyFutureAlarmsAndCancels() throws Exception {
        Notifier notifier = new Notifier(app);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK));
        // A time one second in the past schedules no alarm, and a time one minute ahead schedules
        // one.
        notifier.showDelayedNotification(app, System.currentTimeMillis() - 1000, intent);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        notifier.showDelayedNotification(app, System.currentTimeMillis() + 60_000, intent);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Showing id 5 and then cancelling id 5 leaves the notification manager empty.
        notifier.showNotification(app, 5, "Tytuł", "Treść", intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        notifier.cancelNotification(5);
        assertEquals(0, shadowOf(manager).size());
        // The alarm receiver is declared in the manifest, so the scheduled alarm has a receiver to
        // reach.
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, NotificationAlarmReceiver.class), 0));
    }
}
