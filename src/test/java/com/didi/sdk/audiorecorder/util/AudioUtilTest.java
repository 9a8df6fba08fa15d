/*
 * Covers three utilities. LogUtil forwards log calls to listeners only after an event carrying
 * listener data has installed a printer. FileUtil handles Base64 encoding and round trips through
 * files. RsaEncryptor is checked for its PKCS#1 size limit and for encryption with a public key
 * the caller gives.
 */
package com.didi.sdk.audiorecorder.util;

import static org.junit.Assert.*;

import com.didi.sdk.audiorecorder.LogEvent;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilTest {
    /**
     * Gives each test a fresh directory, removed after the test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void logsAreDroppedUntilAnEventWithDataInstallsAPrinter() {
        List<String> got = new ArrayList<>();
        AudioRecorder.MessageListener ml = new AudioRecorder.MessageListener() {
            public void onMessage(String m) { got.add("msg:" + m); }
            public void onLog(String m) { got.add("log:" + m); }
        };
        AudioRecorder.ErrorListener el = new AudioRecorder.ErrorListener() {
            public void onError(String m) { got.add("err:" + m); }
            public void onWarning(String m) { }
        };
        // Logged before any printer exists, so "before" appears nowhere in got.
        LogUtil.logMessage("before");
        // The event's own message reaches onMessage as "msg:init", and its data supplies the tag
        // "Rec" and the two listeners.
        LogUtil.dispatchEvent(new LogEvent("init", new LogEvent.LogEventData("Rec", ml, el)));
        // Its message "no data" is not forwarded either, since got holds no "msg:no data".
        LogUtil.dispatchEvent(new LogEvent("no data", null)); // keeps the printer
        // The varargs are joined with one space, giving "log:a b".
        LogUtil.logMessages("a", "b");
        // The error listener gets the message, then ": ", then the throwable's toString.
        LogUtil.logError("boom", new IllegalStateException("x"));
        assertEquals(Arrays.asList("msg:init", "log:a b", "err:boom: java.lang.IllegalStateException: x"), got);
        // Three entries under the tag, so the line logged before the printer was not written to
        // the Android log either.
        assertEquals(3, ShadowLog.getLogsForTag("Rec").size());
    }

    @Test
    public void base64FileRoundTripCreatesDirsAndWrapsLines() throws Exception {
        byte[] audio = new byte[3000];
        // Multiplying by 7 and casting to byte spreads the values over the whole byte range.
        for (int i = 0; i < audio.length; i++) audio[i] = (byte) (i * 7);
        String b64 = FileUtil.encodeBase64(audio);
        // The encoding wraps lines at 76 characters; 3000 bytes become 4000 characters, so there
        // are several lines.
        assertTrue(b64.split("\n")[0].length() == 76);
        String path = new File(tmp.getRoot(), "a/b/rec.pcm").getPath();
        // The folders a and b do not exist yet, so decodeToFile must create them.
        FileUtil.decodeToFile(path, b64);
        assertArrayEquals(audio, Files.readAllBytes(new File(path).toPath()));
        // Reading the file back gives exactly the same wrapped text.
        assertEquals(b64, FileUtil.readFileBase64(path));
        // A missing file yields null rather than an exception.
        assertNull(FileUtil.readFileBytes(new File(tmp.getRoot(), "missing").getPath()));
    }

    @Test
    public void rsaEncryptsUpToKeySizeMinus11() throws Exception {
        // A 256-byte cipher text means a 2048-bit key; PKCS#1 v1.5 padding takes 11 bytes, so 256
        // - 11 = 245 bytes fit and 246 fail.
        assertEquals(256, RsaEncryptor.encrypt(new byte[245]).length);
        assertThrows(Exception.class, () -> RsaEncryptor.encrypt(new byte[246]));

        // A fresh key pair checks that encryptWithKey takes a Base64 X.509 public key: decrypting
        // with the matching private key and PKCS1 padding gives back the text.
        KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String pub = FileUtil.encodeBase64(kp.getPublic().getEncoded());
        byte[] enc = RsaEncryptor.encryptWithKey("secret".getBytes(), pub);
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        assertEquals("secret", new String(c.doFinal(enc)));
    }
}
