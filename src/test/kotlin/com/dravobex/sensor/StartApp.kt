/*
 * Builds SensorsActivity through its lifecycle, lets the main looper go idle, and prints the view
 * tree, toolbar title and drawer menus to standard output. It then renders the window into a PNG
 * file. start does the launching and the output. dump and items walk the view tree and the menus
 * recursively, and find collects every view of a given type. Native graphics mode and the fixed
 * screen qualifier give a screenshot that is really drawn, at a known size.
 */
package com.dravobex.sensor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start runner (not a test): launches the app as Android does and shows its first screen.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test fun start() {
        // Robolectric has already created the manifest's Application (onCreate included).
        val activity = Robolectric.buildActivity(SensorsActivity::class.java).setup().get()
        // Runs whatever setup posted to the main looper, so the tree printed next includes it.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("== ${activity.application.javaClass.simpleName} / ${activity.javaClass.simpleName}: view tree")
        dump(root, 0)
        // Falls back to the activity title when there is no support action bar.
        println("toolbar title: ${activity.supportActionBar?.title ?: activity.title}")
        // Each NavigationView's menu is printed; with the indent "  " its header starts at column
        // 0 and its items two spaces in.
        find(root, NavigationView::class.java).forEach { nav -> items(nav.menu, "  ") }
        // The bitmap takes the decor view's laid-out pixel size. At xhdpi one dp is two pixels, so
        // the 360x640 dp screen measures 720x1280 pixels. A zero width or height would make
        // createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshot.png").absoluteFile
        // use closes the stream even when compress fails; PNG is lossless, so the quality value
        // 100 is ignored.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png (${root.width}x${root.height})")
    }

    private fun dump(v: View, depth: Int) {
        // getResourceEntryName throws for ids that are not in the resources, such as ids made at
        // run time; runCatching turns that into no id label instead of ending the dump.
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = if (v is TextView) " \"${v.text}\"" else ""
        val hidden = if (v.visibility != View.VISIBLE) " (hidden)" else ""
        // Each depth level adds two spaces; a view at depth 2 prints four spaces, its class name,
        // then " #id", " \"text\"" or " (hidden)" where they apply.
        println("  ".repeat(depth) + v.javaClass.simpleName + id + text + hidden)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }

    /**
     * The walk is pre-order: a matching view comes before matches among its descendants, and the
     * children of a match are still searched.
     */
    private fun <T> find(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { find(v.getChildAt(it), type) } else emptyList())

    private fun items(menu: Menu, indent: String) {
        // indent.drop(2) puts the header two spaces left of its items. With "  " the header is at
        // column 0 and its items at 2; a submenu under it gets its header at 2 and its items at 4.
        println("${indent.drop(2)}drawer menu:")
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            println("$indent${item.title}" + (if (item.isChecked) " [checked]" else ""))
            item.subMenu?.let { items(it, "$indent  ") }
        }
    }
}
