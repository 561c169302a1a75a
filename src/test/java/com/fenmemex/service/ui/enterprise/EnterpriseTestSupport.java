package com.fenmemex.service.ui.enterprise;

import com.fenmemex.service.StartApp;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityUserInfo;
import com.fenmemex.service.manager.UserInfoManager;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.backend.BackendServer;
import stub.backend.Store;

/**
 * What the enterprise and employee tests start from: a signed-in user, and an enterprise he
 * manages and is logged into, as the backend stand-in keeps them (its enterprise tables).
 */
public final class EnterpriseTestSupport {

    private EnterpriseTestSupport() {
    }

    public static Store store() {
        StartApp.backend();
        return BackendServer.get().store;
    }

    /** A new account, signed in on the app (its personal token and user info). */
    public static Store.User signIn(String mobile) {
        picasso();
        Store s = store();
        Store.User u = s.addUser(mobile, "e10adc3949ba59abbe56e057f20f883e");
        u.personalName = "张三";
        s.issueTokens(u);
        BaseApplication.setPersonalToken(u.token);
        BaseApplication.preferenceStore.setLogin(true);
        EntityUserInfo info = new EntityUserInfo();
        info.userMemberId = u.userMemberId;
        info.mobilePhone = mobile;
        UserInfoManager.getInstance().saveUserInfo(info);
        return u;
    }

    /** False once a reply the app reads as a bad token has signed the user out. */
    public static boolean signedIn() {
        return BaseApplication.preferenceStore.isLogin();
    }

    /**
     * Picasso finds its context through a content provider that the library's own manifest
     * declares; the test's manifest has none, so the app's Picasso is set up here.
     */
    static void picasso() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this sandbox
        }
    }

    /** An enterprise that u manages, with its root department; the app is logged into it. */
    public static Map<String, Object> managedEnterprise(Store.User u, String name) {
        Store s = store();
        long orgId = s.nextId();
        long rootId = s.nextId();
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("groupId", rootId);
        root.put("orgId", orgId);
        root.put("parentId", 0L);
        root.put("name", name);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("_owner", u.userMemberId);
        o.put("orgId", orgId);
        o.put("orgFullName", name + "有限公司");
        o.put("orgShortName", name);
        o.put("rootGroupId", rootId);
        o.put("authStatus", 0);
        for (String k : new String[]{"seeAnnouncement", "seePersonnelRecord", "seeAddressBook"}) o.put(k, true);
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("token", token);
        t.put("_owner", u.userMemberId);
        t.put("orgId", orgId);
        synchronized (s) {
            s.table("enterprise.groups").add(root);
            s.table("enterprise.orgs").add(o);
            s.table("enterprise.entTokens").add(t);
        }
        BaseApplication.setEnterpriseToken(token);
        BaseApplication.preferenceStore.setOrgId((int) orgId);
        BaseApplication.preferenceStore.setOrgName(name);
        BaseApplication.preferenceStore.setRootGroupId((int) rootId);
        BaseApplication.preferenceStore.setRootGroupName(name);
        return o;
    }

    public static List<Map<String, Object>> table(String name) {
        Store s = store();
        synchronized (s) {
            return new java.util.ArrayList<>(s.table(name));
        }
    }

    /** Lets a click count: the screens ignore clicks less than a second apart. */
    public static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
