package com.fenmemex.service.ui.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.constants.ConstantTokenType;
import com.fenmemex.service.ui.StartActivity;
import com.fenmemex.service.ui.account.AccountTestSupport;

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
 * is listed in it, and its address and its preview's answer its bytes; an uploaded picture's row
 * shows the picture.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentLibraryTest {

    @Test
    public void anUploadedFileIsListed() throws Exception {
        AccountTestSupport.signIn("13930000001");
        // the app's start, which loads the address the pictures are served from
        BaseApplication.preferenceStore.setAppOpenTime(1);
        StartApp.launch(StartActivity.class, null);
        Activity empty = StartApp.launch(MyDatabaseActivity.class, null);
        assertTrue(StartApp.texts(empty).toString(), AccountTestSupport.contains(StartApp.texts(empty), "点击上传"));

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
        // a picture uploaded the same way
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "工资条.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity pictureUpload = StartApp.launch(UploadFileNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadFileNewActivity.class)
                        .putExtra("imgPath", picture.getPath()).putExtra("tokenType", ConstantTokenType.PERSONAL_TOKEN));
        ((EditText) pictureUpload.findViewById(R.id.editTitle)).setText("工资条");
        StartApp.touch(pictureUpload, "上传");
        StartApp.idle(2000);

        Activity library = StartApp.launch(MyDatabaseActivity.class, null);
        StartApp.idle(2000);
        List<String> rows = AccountTestSupport.rowTexts(library, R.id.listFile);
        assertTrue(rows.toString(), AccountTestSupport.contains(rows, "劳动合同"));
        // the picture's row shows the picture itself (40×30), not a file-type mark
        ListView list = library.findViewById(R.id.listFile);
        ImageView shown = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (AccountTestSupport.find(list.getChildAt(i), "工资条") != null) shown = list.getChildAt(i).findViewById(R.id.imageViewContent);
        Bitmap image = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());

        StartApp.touch(library, "劳动合同");
        Intent detail = Shadows.shadowOf(library).getNextStartedActivity();
        for (String path : new String[]{detail.getStringExtra("filePath"), detail.getStringExtra("filePreviewPath")}) {
            try (InputStream in = new URL(StartApp.backend() + path).openStream()) {
                assertArrayEquals(path, "%PDF-1.4 contract".getBytes("UTF-8"), in.readAllBytes());
            }
        }
    }
}
