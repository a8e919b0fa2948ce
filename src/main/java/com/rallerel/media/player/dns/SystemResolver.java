/*
 * Resolves through resolveHostAddresses of the utils HostResolver and turns each exception type
 * into a code, each added to 200000 by initTtl, before returning null: 104 for an invalid
 * parameter, 105 for an unknown host, 106 for a security error and 100 for anything else.
 */
package com.rallerel.media.player.dns;

import com.rallerel.media.player.utils.HostResolver;

import java.net.UnknownHostException;
import java.security.InvalidParameterException;

public class SystemResolver extends ResolveTask {

    @Override
    protected String[] lookup(String hostName){
        try{
            return HostResolver.resolveHostAddresses(hostName);
        }catch (InvalidParameterException e){
            initTtl(104);
            e.printStackTrace();
        } catch (UnknownHostException e) {
            initTtl(105);
            e.printStackTrace();
        }catch (SecurityException e){
            initTtl(106);
            e.printStackTrace();
        } catch (Exception e){
            initTtl(100);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int getDefaultTtl() {
        return 200000;
    }


}
