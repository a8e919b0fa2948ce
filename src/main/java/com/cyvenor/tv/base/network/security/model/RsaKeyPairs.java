package com.cyvenor.tv.base.network.security.model;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The built-in key pairs, indexed "00".."09" by the encryption rules; keys from the server's
 * encryptTalk answer are appended. Same table as com.cyvenor.tvos.bridge.utils.encrypt.RsaKeyPairs;
 * the private keys are placeholders there and stay so here.
 */
public final class RsaKeyPairs {

    public static final List<SecretKeyModel> SECRET_KEYS = new CopyOnWriteArrayList<>(Arrays.asList(
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_0",
                    "MIGsGQ2QXEkPLDc6QWNNOWSNM2YHKNZGyNBFhFPJz704qX9Iew/BjAfL+8SY2Rog\n" +
                    "Z0Va4E2Yt+ojHJurRb0TXXNsaNYjHrMKQPciGajEsW8yrOwxAb5keVuqAkATIkRS\n" +
                    "NVRcYb5SVLUNseNB+TUFOhQfTU5MVh5UQPsKlwYAlaMmpBY3rgFXe19vFnC5P6DH\n" +
                    "bKN+mX8nqk+XX5vVdPtuJQIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_1",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADg8BW5e0K/MH4zqLKbEdpphDKm\n" +
                    "9JTZDRAemAa2ArzMJeuOtHiPAxrZUgfrE+l6mfx5jgpPlv79/Pifitq8N0xcMsp6\n" +
                    "eaed+9Z6IvMhs8WYpwxMbM0RNlSIYufs4mi02umkFtnCNcO8sBB5/4EDHJBRwoNX\n" +
                    "SV7rTMBVAeLZymAAr3rTPwIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_2",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADR6YQdrG0KlVw/pU3uYGD8IqEP\n" +
                    "sBqcd8pex1dfIw/Pxh4f4UiP2QbgfC8rKIWSgE3BDmjrYsqH8wl35F/CGBoBYCzo\n" +
                    "4BdhFzUZpGJpjWZOkAuhD/sT2wl9OR8EpTmWXoUaPqqi+k9SzhgMDFHMTTdldeKA\n" +
                    "wx/SWk3o5KR2Gi3hVJ6bvQIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_3",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhACzim+yJRheNfYCOBQJSZWii5L2\n" +
                    "jlaq24YOB1RCygoCQ4vhjkHZ4WP0LJCmRGSvcfST2xS/F4+d4AEgmFFDzNvlC3b4\n" +
                    "uGSgRuQxdIV+MIe8gmocXVxsF9/Qqm6cI1X6FJ6NJ5sXSgYNctXQlAahTpDysKW6\n" +
                    "Tx/v4f1Dx6mnzGo3ypCSKQIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_4",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADWTOobd6OcRNahCEUP/29/Nks2\n" +
                    "L3pGWEdP/oVM/TBFYUxMKIEZv3UTDU7k2d9MTEonq+DxkNgT0ZVkb6PjdtNG31rN\n" +
                    "vx51w6CULmpNjNYvJhJxtlCgHwsaOIoJxvQ86pAaNOHNabiJdzmkw2+PIMrPQQAC\n" +
                    "aXu/Gp6W3i6XlxNTaXQ1NQIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_5",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhAC5pMcSwMApugzgHmxM+MvamJXf\n" +
                    "yXVSMGrr4EpbbilCuTdkT4I9m/7YaUqjUmh6Z1N8OgPCw+mwflAbOaGf9Qn1Oy+x\n" +
                    "aRqbWL22ZypsGGOZRn5+pSAva70O6VCSWoBfOFDsKvM6oMvyIZPOrLaMM8lS8Gwb\n" +
                    "rx3v2OfY5KpOZnH+HQ9B1wIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_6",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADvCqGHJFb+BsjnZoBuKchBU5OQ\n" +
                    "CyWLBhJApAb98S5Mi/tmM/6CXSwmymqmnvjsFwBjyxKqRMmpV6nkR3jr50b3E5iO\n" +
                    "gm0DNTQsn2N/IhqqI9NAbY1L/J+9JilhaxQ52uIkwGJ0Ye/fAd+9x+IYGttUrThr\n" +
                    "o7V+/74D9Glhde/CmuMeBQIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_7",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADTE5clwITRiyJ1BDIn6CO/BUmk\n" +
                    "WAl8/Sn8u00h6Zu0cqmYqnybqpNydwkcZ9LKGEZiDw5cmjZ1c+s6Buzncd2hBVOi\n" +
                    "Eyox/UTE4M9mDvsyto1HejGU67yEivFYzFowwjzPdLwVscd+I3yjT1ftNrSqHZEI\n" +
                    "RSHBgJkRMc9NmpNm9CUuSQIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_8",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADIAKOw2urflcCwEfihA08Ukudu\n" +
                    "9SUP0oXP8ykETvL6NC5tmWQh5GQBEei1EQzx9KhJG7rHRiudeZQp8wlcIByeYfdO\n" +
                    "OcUsFhi/VeqMkT5AgTlm/+MOWLPNFkow5KIqD1i5wWJFnH1NWGfh9wbGXG7wkggy\n" +
                    "zXwrZGxJ4NgtQtDx5WF82wIDAQAB"),
            new SecretKeyModel("PRIVATE_KEY_PLACEHOLDER_9",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhAC2Rnb1M3TAu9W8xyKV9G4J08zC\n" +
                    "lX569jcw+qGP6iyJ5Cpcjnpw9Y1dLqlzjD5jdg8EOjH2sxGbYBK8cI+ftVdREEez\n" +
                    "gopYlVftu9oYYuWPS3VE9BMRdXyL4xqoJ/McdsUo4SSf0Xptk9x8QqNGdHyagylH\n" +
                    "aENDzCtrcUTUiAjelb5dqQIDAQAB")));

    private RsaKeyPairs() {
    }
}
