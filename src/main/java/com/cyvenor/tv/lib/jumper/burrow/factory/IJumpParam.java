/*
 * Contract for turning a jump uri into a Bundle of parameters; JumpParamFactory picks which
 * implementation parses a given uri.
 */
package com.cyvenor.tv.lib.jumper.burrow.factory;

import android.net.Uri;
import android.os.Bundle;

public interface IJumpParam {

    Bundle getBundle(Uri uri);
}
