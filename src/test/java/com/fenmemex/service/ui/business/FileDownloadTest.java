package com.fenmemex.service.ui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.fenmemex.service.R;
import com.fenmemex.service.StartApp;
import com.fenmemex.service.ui.generalorder.DownloadAndSeeDetailActivity;
import com.fenmemex.service.ui.generalorder.HandleResultDetailActivity;
import com.fenmemex.service.utils.ChannelUtils;
import com.ralrovel.utils.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.backend.Store;

/**
 * A file attached to a general order's handling result: opened from the result, downloaded and
 * then offered to other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    @Test
    public void theResultsFileIsDownloaded() throws Exception {
        Store.User u = PartBTestSupport.signIn("13900000062");
        PartBTestSupport.call(u, "orderAdd", "productId", "3", "orderDesc", "调取档案", "phone", "13900000062");
        String orderId = String.valueOf(PartBTestSupport.last("partB.generalOrders", "_owner", u.userMemberId).get("orderId"));

        String path = "/files/partB/" + orderId + "/receipt.txt";
        String url = StartApp.backend() + path;
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("path", path);
        stored.put("content", "档案已调出");
        PartBTestSupport.table("partB.files").add(stored);

        Map<String, Object> file = new LinkedHashMap<>();
        file.put("fileName", "receipt.txt");
        file.put("filePath", url);
        file.put("fileSize", "128");
        file.put("fileRemark", "办理回执");
        file.put("userName", "客服");
        file.put("uploadDate", "2026-12-14 10:00:00");
        List<Map<String, Object>> files = new ArrayList<>();
        files.add(file);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resultId", "R" + orderId);
        result.put("orderId", orderId);
        result.put("resultContent", "已办理完成");
        result.put("updatedDate", "2026-12-14 10:00:00");
        result.put("fileItem", files);
        PartBTestSupport.table("partB.generalResults").add(result);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HandleResultDetailActivity.class)
                .putExtra("resultId", "R" + orderId);
        Activity screen = StartApp.launch(HandleResultDetailActivity.class, intent);
        StartApp.idle(2000);
        ListView list = (ListView) screen.findViewById(R.id.listViewResultFileList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Activity detail = StartApp.follow(screen, 1);
        assertTrue(detail instanceof DownloadAndSeeDetailActivity);
        StartApp.idle(1500);
        Button download = (Button) detail.findViewById(R.id.btnDownload);
        assertEquals("下载文件", download.getText().toString());
        download.performClick();
        StartApp.idle(3000);

        File saved = new File(ChannelUtils.getDownloadDir() + MD5Utils.getInstance().getStringHash(url) + ".txt");
        assertTrue(saved.getPath(), saved.exists());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("档案已调出"));
        assertEquals("使用其他应用打开", download.getText().toString());
    }
}
