/*
 * Shows an article inside the app: the launcher puts a title and an asset file name into the
 * intent, and the activity shows the title above the whole text of that file.
 */
package com.fennedor.kfdpl.kfd.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.TextView

import com.fennedor.kfdpl.R
import com.fennedor.kfdpl.kfd.activity.base.BaseActivity
import com.fennedor.kfdpl.kfd.util.Files

private const val EXTRA_TITLE = "extra_title"
private const val EXTRA_FILE = "extra_file"

fun startArticleActivity(fragment: Fragment, title: String, file: String) {
    val intent = Intent(fragment.context, ArticleActivity::class.java)
    intent.putExtra(EXTRA_TITLE, title)
    intent.putExtra(EXTRA_FILE, file)
    fragment.startActivity(intent)
}

/**
 * Shows an article's title and the text of its file in the assets.
 */
class ArticleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        findViewById<TextView>(R.id.textArticleTitle).text = intent.getStringExtra(EXTRA_TITLE)
        // Files.getPath turns the bare name into its asset path. The file is read into one string,
        // and use closes the reader even when reading fails. A name with no asset makes open throw
        // here, so onCreate fails.
        val text = assets.open(Files.getPath(intent.getStringExtra(EXTRA_FILE))).bufferedReader().use { it.readText() }
        findViewById<TextView>(R.id.textArticleContent).text = text
    }
}
