package com.cyvenor.mx.datareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;


import com.cyvenor.mx.datareport.api.AbstractParamProvider;
import com.cyvenor.mx.datareport.model.PVModel;
import com.cyvenor.stubs.SurveyorStandIn;
import com.cyvenor.testsupport.LoopbackHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DataReportManagerTest {

    private Application app;
    private SurveyorStandIn surveyor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The manager is a process singleton bound once; start each test from a fresh binding.
        Field field = DataReportManager.class.getDeclaredField("sDataReportManager");
        field.setAccessible(true);
        field.set(null, null);
        surveyor = SurveyorStandIn.install(app);
        DataReportManager.init(app, new AbstractParamProvider(app) {
            @Override
            public String getLicense() {
                return "lic";
            }

            @Override
            public String getAbTest() {
                return "";
            }

            @Override
            public String getAppBusinessVersion() {
                return "3.3434.2331";
            }

            @Override
            public boolean isDebugVersion() {
                return true;
            }
        });
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pvReportReachesSurveyorAsBundle() throws Exception {
        PVModel pv = new PVModel();
        pv.setCpn("home");
        pv.setCpid("tab1");
        DataReportManager.getInstance(app).reportPV(pv);

        LoopbackHttp.await(() -> surveyor.received.size() == 1);
        Bundle bundle = surveyor.received.get(0);
        assertEquals("http://stats-a.example/pv.php", bundle.getString("u"));
        assertEquals("get", bundle.getString("a"));
        assertEquals("0", bundle.getString("d"));
        assertEquals(app.getPackageName(), bundle.getString("p"));
        assertEquals("3.3434.2331", bundle.getString("v"));
        String content = bundle.getString("c");
        assertTrue(content, content.contains("cpn=home") && content.contains("cpid=tab1") && content.contains("lics=lic"));
    }
}
