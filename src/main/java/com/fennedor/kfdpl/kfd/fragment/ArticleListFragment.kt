/*
 * Lists articles read from the ARTICLES file through Loader, and shows them with a generic list
 * view. A tap on an item of type "Section" opens the in-app article screen with its title and
 * file. Any other item opens its url through an external view intent.
 */
package com.fennedor.kfdpl.kfd.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.reflect.TypeToken
import com.fennedor.kfdpl.kfd.activity.startArticleActivity
import com.fennedor.kfdpl.kfd.adapter.ArticleListAdapter
import com.fennedor.kfdpl.kfd.adapter.GenericClickListener
import com.fennedor.kfdpl.kfd.helper.Loader
import com.fennedor.kfdpl.kfd.model.Article
import com.fennedor.kfdpl.kfd.util.Files
import com.fennedor.kfdpl.kfd.view.ViewsUtils

class ArticleListFragment : Fragment(), GenericClickListener<Article> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The anonymous TypeToken subclass keeps the List<Article> element type, which Gson needs
        // to deserialize a generic list.
        val clazzType = object : TypeToken<List<Article>>() {}.type
        val articles = Loader<Article>().getList(clazzType, Files.ARTICLES)
        val adapter = ArticleListAdapter(context!!, articles, this)
        return ViewsUtils.createListView(context!!, adapter)
    }

    override fun onClick(item: Article) {
        // Only an exact "Section" match opens the in-app screen; every other type value goes to
        // the url branch.
        if (item.type == "Section") {
            startArticleActivity(this, item.title!!, item.file!!)
        } else {
            val uri = Uri.parse(item.url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
    }
}
