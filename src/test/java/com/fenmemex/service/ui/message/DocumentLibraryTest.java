package com.fenmemex.service.ui.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.ui.account.PartDTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The document library: empty, it prompts to upload; a document uploaded from the upload screen
 * is listed in it, and its address and its preview's answer its bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentLibraryTest {

    @Test
    public void anUploadedFileIsListed() throws Exception {
        PartDTestSupport.signIn("13930000001");
        Activity empty = StartApp.launch(MyDatabaseActivity.class, null);
        assertTrue(StartApp.texts(empty).toString(), PartDTestSupport.contains(StartApp.texts(empty), "点击上传"));

        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "劳动合同.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 contract".getBytes("UTF-8"));
        }

        Activity upload = StartApp.launch(UploadFileNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadFileNewActivity.class)
                        .putExtra("imgPath", doc.getPath()).putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
        ((EditText) upload.findViewById(R.id.editTitle)).setText("劳动合同");
        ((EditText) upload.findViewById(R.id.editUploadFileDescribed)).setText("2026年签订");
        upload.findViewById(R.id.btnUploadFile).performClick();
        StartApp.idle(2000);

        Activity library = StartApp.launch(MyDatabaseActivity.class, null);
        StartApp.idle(2000);
        List<String> rows = PartDTestSupport.rowTexts(library, R.id.listFile);
        assertTrue(rows.toString(), PartDTestSupport.contains(rows, "劳动合同"));

        StartApp.touch(library, "劳动合同");
        Intent detail = Shadows.shadowOf(library).getNextStartedActivity();
        for (String path : new String[]{detail.getStringExtra("filePath"), detail.getStringExtra("filePreviewPath")}) {
            try (InputStream in = new URL(StartApp.backend() + path).openStream()) {
                assertArrayEquals(path, "%PDF-1.4 contract".getBytes("UTF-8"), in.readAllBytes());
            }
        }
    }
}
