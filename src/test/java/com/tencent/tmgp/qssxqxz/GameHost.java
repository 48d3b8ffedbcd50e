package com.tencent.tmgp.qssxqxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornebex.util.HttpUtil;
import com.dornebex.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import payserver.PayServer;

/**
 * The start: does the host's part for one run of the game under Robolectric. It launches the app as
 * Android does, starts the deepsea pay server stand-in, then plays the game's native side with the
 * lines of a file (-Dcalls=FILE, calls.txt by default), one engine call a line:
 * <pre>
 *   callback|bool|float|string|int NAME [PARAMETER]   an SDKProtocal call through Cocos2dxSDKHelper
 *   intent KEY=VALUE ...                             a new intent with these extras (a platform wake-up)
 *   restart                                          closes the game and starts it again in this process
 * </pre>
 * Every answer and the app's log are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    static ActivityController<? extends Activity> splash;
    static ActivityController<clientapp> game;
    private static boolean httpBusy;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer payServer = startPayServer();
        try {
            launch();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
                String[] call = line.trim().split(" ", 3);
                if (call[0].isEmpty() || call[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String name = call.length > 1 ? call[1] : "";
                String param = call.length > 2 ? call[2] : "";
                switch (call[0]) {
                    case "callback": Cocos2dxSDKHelper.callMethodCallback(name, param); break;
                    case "bool": answer(call[0], name, Cocos2dxSDKHelper.callMethodBool(name, param)); break;
                    case "float": answer(call[0], name, Cocos2dxSDKHelper.callMethodFloat(name, param)); break;
                    case "string": answer(call[0], name, Cocos2dxSDKHelper.callMethodString(name, param)); break;
                    case "int": answer(call[0], name, Cocos2dxSDKHelper.callMethodInt(name, param)); break;
                    case "intent": game.newIntent(extras(line.trim().split("\\s+"))); break;
                    case "restart": close(); launch(); break;
                    default: System.out.println("unknown line: " + line);
                }
                settle();
            }
        } finally {
            close();
            payServer.stop(0);
        }
    }

    private static void answer(String kind, String name, Object value) {
        System.out.println("< " + kind + " " + name + " = " + value);
    }

    private static Intent extras(String[] words) {
        Intent intent = new Intent();
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            if (pair[1].matches("-?\\d+")) {
                intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        return intent;
    }

    /** Starts the pay server stand-in at the address that param.cnf names. */
    static HttpServer startPayServer() throws Exception {
        return PayServer.start(payUrl());
    }

    public static String payUrl() {
        return Utils.getParamCnfValuebyKey(RuntimeEnvironment.getApplication(), "param.cnf", "PAY_URL");
    }

    /** Starts the launcher activity of the manifest and follows its splash into the game. */
    @SuppressWarnings("unchecked")
    static clientapp launch() throws Exception {
        HttpUtil.registRequestStateListener(new HttpUtil.RequestStateListener() {
            public void onRequestBegin() {
                httpBusy = true;
            }

            public void onRequestEnd() {
                httpBusy = false;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        game = Robolectric.buildActivity((Class<clientapp>) activityClass(next), next).setup();
        return game.get();
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void close() {
        game.pause().stop().destroy();
    }

    /** Runs the main looper until the app's HTTP requests are answered. */
    static void settle() {
        await(() -> !httpBusy);
    }

    /** Runs the main looper until done holds, for 15 seconds at most. */
    public static void await(BooleanSupplier done) {
        for (int tries = 0; tries < 1500; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A server of the tests' own on a port of loopback (0: any free one), answering each request with status and what answer makes of it and its body. */
    public static HttpServer serve(int port, int status, BiFunction<HttpExchange, String, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = answer.apply(exchange, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** What the native side received for the method, in order. */
    static List<String> answers(String method) {
        List<String> answers = new ArrayList<String>();
        String prefix = "nativeSDKCallMethodResp " + method + " ";
        for (String message : logs("Cocos2dxSDKHelper")) {
            if (message.startsWith(prefix)) {
                answers.add(message.substring(prefix.length()));
            }
        }
        return answers;
    }
}
