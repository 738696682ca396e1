/*
 * Keeps a keyed registry of fragments and shows one of them at a time in a container view.
 * Subclasses register fragments in initFragment through addFragment. When not in layout mode,
 * initControl then adds and selects each fragment in turn. selectOrAddFrame adds a fragment on its
 * first selection, hides every added one, shows the chosen key and records it in currentFragment.
 * Methods that reach ftManager, including removeFragment and replacing a key, need the secondary
 * constructor, since only it sets that field.
 */
package com.garvorix.max_library.util

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class FragmentControl(private var contentLayoutRes: Int) {
    /**
     * 获取Fragment页面数据
     */
    private val mapFragment = HashMap<String?, Fragment>()

    /**
     * 保存Fragment页面key,判断是否添加过
     */
    private val keySet = HashSet<String?>()

    /**
     * 布局文件Fragment
     */
    private var isLay = true

    /**
     * 事务管理者
     */
    private lateinit var ftManager: FragmentManager

    /**
     * 布局文件Fragment构造方法
     * @param contentLayoutRes   Fragment容器ID
     * @param isLay             是否在布局文件中添加Fragment
     */
    constructor(contentLayoutRes: Int,isLay: Boolean,ftManager: FragmentManager): this(contentLayoutRes){
        this.isLay=isLay
        this.contentLayoutRes=contentLayoutRes
        this.ftManager=ftManager
    }

    /**
     * 初始化Fragment集合，需要调用方实现此方法才能进行Fragment切换
     *
     */
    abstract fun initFragment()

    /**
     * 切换后的回调函数
     * @param key 切换成功后对应页面的Fragment key值
     */
    abstract fun selectedChange(key: String?)

    fun getFragments(): Map<String?, Fragment> {
        return mapFragment
    }

    /**
     * 初始化Fragment集合，非布局模式下依次添加所有Fragment并显示第一个
     */
    fun initControl(){
        initFragment()
        if(!isLay){
            // Each selection adds its fragment, so every registered one gets attached, in HashMap
            // key order.
            for (k in mapFragment.keys){
                selectOrAddFrame(ftManager,k!!)
            }
            if(keySet.size>0){
                // keySet is a HashSet, so the fragment left visible is whichever key its iterator
                // returns first, not necessarily the first one registered.
                selectOrAddFrame(ftManager, keySet.iterator().next()!!)
            }
        }

    }

    /**
     * 添加一个Fragment页面(此操作不会切换至当前页面)
     * @param fragment           要添加的Fragment
     * @param key                Fragment的key值
     */
    fun addFragment(
        fragment: Fragment?,
        key: String?
    ) {
        if (fragment == null || key == null || key.trim { it <= ' ' }.isEmpty()) {
            throw NullPointerException("Fragment和key都不能为空!")
        }
        // Replacing a key removes the old fragment from the manager and from keySet, so the new
        // one is added afresh on its next selection.
        if (mapFragment.containsKey(key)) {
            removeFragment(key)
        }
        mapFragment[key] = fragment
    }

    /**
     * 切换至指定key值对应的Fragment页面
     * @param fragmentManager    使用哪个FragmentManger,请传getSupportFragmentManager或getFragmentManager
     * @param key                Fragment的key值
     */
    fun selectOrAddFrame(fragmentManager: FragmentManager, key: String) {
        if (!mapFragment.containsKey(key)) {
            throw NullPointerException("key不存在!")
        } else if (mapFragment[key] == null) {
            throw NullPointerException("Map中的key不存在对应的Fragment值!")
        }
        // The previously shown fragment is paused and stopped through direct lifecycle calls, but
        // only when the manager already holds fragments.
        if (fragmentManager.fragments != null) {
            if (fragmentManager.fragments.size > 0) {
                if (currentFragment != null && !currentFragment!!.trim { it <= ' ' }.isEmpty()) {
                    if (mapFragment[currentFragment] != null) {
                        mapFragment[currentFragment]!!.onPause()
                        mapFragment[currentFragment]!!.onStop()
                    }
                }
            }
        }
        currentFragment = key
        selectedChange(key)
        val transaction = fragmentManager.beginTransaction()
        // The first selection of a key adds it. Later selections restart it through direct onStart
        // and onResume calls, and any exception there is printed and ignored.
        if (!keySet.contains(key)) {
            keySet.add(key)
            transaction.add(contentLayoutRes, mapFragment[key]!!)
        } else {
            if (currentFragment != null) {
                try {
                    mapFragment[currentFragment]!!.onStart()
                    mapFragment[currentFragment]!!.onResume()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Hiding every added fragment and then showing the current one in the same transaction
        // leaves only the selected one visible.
        for (k in keySet) {
            transaction.hide(mapFragment[k]!!)
        }
        transaction.show(mapFragment[currentFragment]!!)
        try {
            // Allows the switch after state has been saved, at the cost that it may be lost if the
            // activity is restored.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            Log.e("切换fragment出错", e.message)
        }
    }



    /**
     * 删除指定key值对应的Fragment页面
     * @param key                Fragment的key值
     */
    fun removeFragment(key: String?) {
        if (key == null || key.trim { it <= ' ' }.isEmpty()) {
            throw NullPointerException("key不能为空!")
        }
        val transaction =ftManager.beginTransaction()
        val fragment = mapFragment[key]
        if (fragment != null) {
            transaction.remove(fragment)
        }
        // The transaction is committed even when no fragment was stored under the key.
        transaction.commitAllowingStateLoss()
        if (key == currentFragment) {
            currentFragment = null
        }
        mapFragment.remove(key)
        keySet.remove(key)
    }

    /**
     * 当前Fragment页面的key
     */
    private var currentFragment: String? = null

    /**
     * 清空所有Fragment页面
     */
    fun clearFragments() {
        // Only forgets the keys; fragments already added stay in the manager, and currentFragment
        // is left unchanged.
        mapFragment.clear()
        keySet.clear()
    }
}
