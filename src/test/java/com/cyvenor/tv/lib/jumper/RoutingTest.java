package com.cyvenor.tv.lib.jumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.lib.jumper.router.ClassRouter;
import com.cyvenor.tv.lib.jumper.util.CommonConstants;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.burrow.tvapp.util.UriPageBurrowTools;
import com.cyvenor.tv.sdk.userpaycenter.jumper.UserPayCenterJumperConstants;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.UserLoginJumpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    /** Stands in for the login page (tv.nunai.personal) until that part builds. */
    public static class LoginPage extends Activity {
    }

    /** A route table in the generated form, pointing user/login at the stand-in page. */
    public static class Pages {
        public Map<String, String> getJUriNames() {
            Map<String, String> uriMap = new HashMap<>();
            uriMap.put("user/login", LoginPage.class.getName());
            return uriMap;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.init(app);
        // the program registers the tables once at its start (JumperConstants.init)
        JumperConstants.init(JumperConstants.USER_SDK_ROUTE);
    }

    /** ClassRouter reads the tables when it is first built; each test starts from a new one. */
    private static void newRouter() throws Exception {
        Field instance = ClassRouter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void uriOpensItsPageWithItsParams() throws Exception {
        List<String> tables = new ArrayList<>(CommonConstants.getClassNames());
        tables.add(Pages.class.getName());
        CommonConstants.init(tables);
        newRouter();

        UriPageBurrowTools.burrow(Uri.parse("mgtvapp://user/login?loginSucTarget=3&from=launcher"), false);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginPage.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        UserLoginJumpParams params = JSON.parseObject(started.getStringExtra("page_jump_params"),
                UserLoginJumpParams.class);
        assertEquals("3", params.getLoginSucTarget());
        assertEquals("launcher", params.getFrom());

        // a route of a module with no table opens nothing
        ClassRouter.getInstance().open("vod/player", null, app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registeredTablesRouteToPagesInTheTree() throws Exception {
        Map<String, String> table = new HashMap<>();
        for (String name : CommonConstants.getClassNames()) {
            try {
                Class<?> clazz = Class.forName(name);
                table.putAll((Map<String, String>) clazz.getDeclaredMethod("getJUriNames").invoke(clazz.newInstance()));
            } catch (ClassNotFoundException e) {
                // modules without pages have no table
            }
        }
        List<String> routes = new ArrayList<>();
        for (Field field : UserPayCenterJumperConstants.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("PAGE_")
                    && ((String) field.get(null)).contains("/")) {
                routes.add((String) field.get(null));
            }
        }
        routes.add(JumperConstants.PAGE_SEARCH_INPUT_OTT_SEARCH);
        routes.add(JumperConstants.PAGE_FEEDBACK_S1_PAGE);
        for (String route : routes) {
            String page = table.get(route);
            assertTrue(route + " -> " + page,
                    page != null && new File("src/main/java/" + page.replace('.', '/') + ".java").isFile());
        }
    }

    @Test
    public void osPagesOpenByTheirComponents() {
        OSJumper.gotoDeskHomePage();
        assertEquals("com.cyvenor.tvos.launcher.HomeActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        OSJumper.gotoFeedBackPage(app);
        assertEquals("com.cyvenor.mui.feedbackui.activity.FeedbackActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        OSJumper.gotoSystemNetworkSettingPage(app);
        assertEquals("mgtv://setting/main?tag=NETWORK&title=网络设置",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
