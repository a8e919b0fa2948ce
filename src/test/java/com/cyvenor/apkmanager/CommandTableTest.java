package com.cyvenor.apkmanager;

import android.content.Intent;

import com.cyvenor.apkmanager.db.CommandProvider;
import com.cyvenor.apkmanager.service.ApkManagerService;
import com.cyvenor.apkmanager.task.bean.CommandBean;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.testsupport.LoopbackHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommandTableTest {

    private static CommandBean command(String text, int retryCount, boolean isDelete) {
        CommandBean bean = new CommandBean();
        bean.command = text;
        bean.id = text.hashCode();
        bean.cmdCode = Constants.Cmd.COMMAND_INSTALL_APP;
        bean.retryCount = retryCount;
        bean.isDelete = isDelete;
        return bean;
    }

    @Test
    public void theExecuteCommandActionClearsSpentAndDeletedCommands() throws Exception {
        NunaiosContextProvider.init(RuntimeEnvironment.getApplication());
        final CommandProvider table = CommandProvider.getInstance();
        table.deleteAll();
        table.saveOrUpdateAll(Arrays.asList(command("install a", 0, false),
                command("install b", Constants.Cmd.DEFAULT_RETRY_COUNT, false), command("install c", 0, true)));

        Intent execute = new Intent(RuntimeEnvironment.getApplication(), ApkManagerService.class)
                .setAction(Constants.ACTION_EXECUTE_COMMAND);
        Robolectric.buildService(ApkManagerService.class, execute).create().startCommand(0, 1);

        LoopbackHttp.await(() -> table.getAllData().size() == 1);
        assertEquals("install a", table.getAllData().get(0).command);
    }
}
