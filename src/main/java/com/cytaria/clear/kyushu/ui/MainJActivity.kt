package com.cytaria.clear.kyushu.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.cytaria.clear.kyushu.ui.home.HomeFragment

/** The launcher: hosts the home screen. */
class MainJActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment()).commit()
        }
    }
}
