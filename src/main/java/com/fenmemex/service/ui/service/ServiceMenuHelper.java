/*
 * Builds service-page menu lists from a map of configuration strings, each parsed by
 * MenuActionDispatcher into an EntityMenuList whose style is pushed into the adapter passed in.
 * The two loadMenus overloads differ only in adapter type. Each reads a list under a key made of a
 * prefix plus a number, placed first, and another chosen by a flag between two other keys, placed
 * after it. The loadMenusFromMap overloads read a single key each. isAndroidInReview combines a
 * cached switch item with the stored version record.
 */
package com.fenmemex.service.ui.service;

import android.text.TextUtils;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.NumberUtils;
import com.fenmemex.service.adapter.CustomMenuAdapter;
import com.fenmemex.service.adapter.CustomMenuBackgroundAdapter;
import com.fenmemex.service.adapter.MenuGridAdapter;
import com.fenmemex.service.manager.RecruitSwitchItemCache;
import com.fenmemex.service.manager.VersionManager;
import com.fenmemex.service.entity.EntityVersion;
import com.fenmemex.service.entity.custom_menu.EntityMenu;
import com.fenmemex.service.entity.custom_menu.EntityMenuList;
import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;
import com.fenmemex.service.router.MenuActionDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务页菜单加载帮助类
 */
public class ServiceMenuHelper {
    private static ServiceMenuHelper instance;

    /**
     * The private constructor means getInstance is the only way to obtain this helper.
     */
    private ServiceMenuHelper() {}

    public static ServiceMenuHelper getInstance() {
        if (instance == null) {
            synchronized (ServiceMenuHelper.class) {
                if (instance == null) {
                    instance = new ServiceMenuHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 加载菜单数据，带序号key的菜单在前，按开关选择key的菜单在后
     */
    public List<EntityMenu> loadMenus(boolean useStrategy, int androidStrategy,
            Map<String, String> menuData, String strategyKey, String iosKey,
            String androidKey, CustomMenuAdapter adapter) {

        List<EntityMenu> topMenus = new ArrayList<>();
        List<EntityMenu> strategyMenus = new ArrayList<>();
        List<EntityMenu> resultMenus = new ArrayList<>();

        // 按开关选择key加载菜单
        if (useStrategy) {
            // When useStrategy is true the second group comes from strategyKey, otherwise from
            // iosKey. A missing or empty value leaves that group empty.
            String strategyValue = menuData.get(strategyKey);
            if (!TextUtils.isEmpty(strategyValue)) {
                strategyMenus.clear();
                // A list that fails to parse, or parses with no entries, is treated like a missing
                // value.
                EntityMenuList menuList = MenuActionDispatcher.getInstance().parseMenuList(strategyValue);
                if (menuList != null && !ListUtils.isEmpty(menuList.list)) {
                    // The layout type is set for every list parsed. The numbered key is parsed
                    // later, so its style wins whenever both lists are present.
                    adapter.setLayoutType(menuList.style);
                    strategyMenus = menuList.list;
                }
            }
        } else {
            String iosValue = menuData.get(iosKey);
            if (!TextUtils.isEmpty(iosValue)) {
                strategyMenus.clear();
                EntityMenuList iosMenuList = MenuActionDispatcher.getInstance().parseMenuList(iosValue);
                if (iosMenuList != null && !ListUtils.isEmpty(iosMenuList.list)) {
                    adapter.setLayoutType(iosMenuList.style);
                    strategyMenus = iosMenuList.list;
                }
            }
        }

        // 加载带序号key的菜单
        String androidValue = menuData.get(androidKey + androidStrategy);
        // The key is the prefix followed by the number, for example androidKey "menu_" with
        // androidStrategy 2 reads "menu_2".
        if (!TextUtils.isEmpty(androidValue)) {
            topMenus.clear();
            EntityMenuList androidMenuList = MenuActionDispatcher.getInstance().parseMenuList(androidValue);
            if (androidMenuList != null && !ListUtils.isEmpty(androidMenuList.list)) {
                adapter.setLayoutType(androidMenuList.style);
                topMenus = androidMenuList.list;
            }
        }

        // 合并菜单列表
        if (!ListUtils.isEmpty(topMenus)) {
            // The numbered list goes first and the flag-chosen list after it. The result is a new
            // list, empty rather than null when neither key yields entries.
            resultMenus.addAll(topMenus);
        }
        if (!ListUtils.isEmpty(strategyMenus)) {
            resultMenus.addAll(strategyMenus);
        }

        return resultMenus;
    }

    /**
     * 加载菜单数据，带序号key的菜单在前，按开关选择key的菜单在后
     */
    public List<EntityMenu> loadMenus(boolean useStrategy, int androidStrategy,
            Map<String, String> menuData, String strategyKey, String iosKey,
            String androidKey, CustomMenuBackgroundAdapter adapter) {

        List<EntityMenu> topMenus = new ArrayList<>();
        List<EntityMenu> strategyMenus = new ArrayList<>();
        List<EntityMenu> resultMenus = new ArrayList<>();

        // 按开关选择key加载菜单
        if (useStrategy) {
            // Same selection as the other overload: strategyKey when useStrategy is true, iosKey
            // otherwise.
            String strategyValue = menuData.get(strategyKey);
            if (!TextUtils.isEmpty(strategyValue)) {
                strategyMenus.clear();
                EntityMenuList menuList = MenuActionDispatcher.getInstance().parseMenuList(strategyValue);
                if (menuList != null && !ListUtils.isEmpty(menuList.list)) {
                    adapter.setLayoutType(menuList.style);
                    strategyMenus = menuList.list;
                }
            }
        } else {
            String iosValue = menuData.get(iosKey);
            if (!TextUtils.isEmpty(iosValue)) {
                strategyMenus.clear();
                EntityMenuList iosMenuList = MenuActionDispatcher.getInstance().parseMenuList(iosValue);
                if (iosMenuList != null && !ListUtils.isEmpty(iosMenuList.list)) {
                    adapter.setLayoutType(iosMenuList.style);
                    strategyMenus = iosMenuList.list;
                }
            }
        }

        // 加载带序号key的菜单
        String androidValue = menuData.get(androidKey + androidStrategy);
        if (!TextUtils.isEmpty(androidValue)) {
            topMenus.clear();
            EntityMenuList androidMenuList = MenuActionDispatcher.getInstance().parseMenuList(androidValue);
            if (androidMenuList != null && !ListUtils.isEmpty(androidMenuList.list)) {
                // As above, the numbered list's style overrides the one set from the flag-chosen
                // list.
                adapter.setLayoutType(androidMenuList.style);
                topMenus = androidMenuList.list;
            }
        }

        // 合并菜单列表
        if (!ListUtils.isEmpty(topMenus)) {
            // The result is a new list holding both groups in order, and it is empty when nothing
            // was parsed.
            resultMenus.addAll(topMenus);
        }
        if (!ListUtils.isEmpty(strategyMenus)) {
            resultMenus.addAll(strategyMenus);
        }

        return resultMenus;
    }

    /**
     * 从Map加载菜单（带策略key）
     */
    public List<EntityMenu> loadMenusFromMap(Map<String, String> menuData, String strategyKey, MenuGridAdapter adapter) {
        List<EntityMenu> topMenus = new ArrayList<>();
        List<EntityMenu> resultMenus = new ArrayList<>();

        // Only this one key is read, and its style is passed to the adapter through setViewMode.
        String strategyValue = menuData.get(strategyKey);
        if (!TextUtils.isEmpty(strategyValue)) {
            topMenus.clear();
            EntityMenuList menuList = MenuActionDispatcher.getInstance().parseMenuList(strategyValue);
            if (menuList != null && !ListUtils.isEmpty(menuList.list)) {
                adapter.setViewMode(menuList.style);
                topMenus = menuList.list;
            }
        }

        if (!ListUtils.isEmpty(topMenus)) {
            // The parsed entries are copied into a new list, so the caller never receives the
            // parser's own list.
            resultMenus.addAll(topMenus);
        }

        return resultMenus;
    }

    /**
     * 从Map加载菜单（带索引和前缀）
     */
    public List<EntityMenu> loadMenusFromMap(int androidStrategy, Map<String, String> menuData, String androidKey, MenuGridAdapter adapter) {
        List<EntityMenu> topMenus = new ArrayList<>();
        List<EntityMenu> resultMenus = new ArrayList<>();

        // The key is the prefix followed by the number, so a prefix of "grid_" with 1 reads
        // "grid_1".
        String androidValue = menuData.get(androidKey + androidStrategy);
        if (!TextUtils.isEmpty(androidValue)) {
            topMenus.clear();
            EntityMenuList menuList = MenuActionDispatcher.getInstance().parseMenuList(androidValue);
            if (menuList != null && !ListUtils.isEmpty(menuList.list)) {
                adapter.setViewMode(menuList.style);
                topMenus = menuList.list;
            }
        }

        if (!ListUtils.isEmpty(topMenus)) {
            resultMenus.addAll(topMenus);
        }

        return resultMenus;
    }

    /**
     * 检查Android是否在审核状态
     */
    public boolean isAndroidInReview() {
        // Any exception, including a stored record whose version string is null, makes the method
        // report false.
        try {
            RecruitSwitchItemBean switchItem = RecruitSwitchItemCache.getInstance()
                    .querySwitchItemByKey("Service_Main_IsShowSiAfIt");
            // A missing switch item counts as switched off.
            boolean serviceMainFlag = switchItem != null ? switchItem.openStatus : false;
            EntityVersion version = VersionManager.getInstance().queryVersion();
            // The dots are removed before converting, so "5.0.4" becomes 504. It is then compared
            // with the stored version converted the same way, for example "5.1.0" gives 510 and
            // does not match.
            int localVersion = NumberUtils.formatStringToInt("5.0.4".replace(".", ""));
            // True only when a version record exists, its number equals 504, it is flagged as in
            // review, and the switch is off.
            return version != null
                    && localVersion == NumberUtils.formatStringToInt(version.version.replace(".", ""))
                    && version.androidInReview && !serviceMainFlag;
        } catch (Exception e) {
            return false;
        }
    }
}
