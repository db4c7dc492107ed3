/*
 * Checks the menu and tool screens under Robolectric: the menu buttons start the right activities,
 * and the subnet calculator lists its blocks, rejects blank input and resets. The back buttons
 * return to the live menu, and the MAC lookup screen shows its layout. open() takes each activity
 * through its full start-up lifecycle, and rows() forces a layout pass so the RecyclerView's rows
 * can be read as "network | range | broadcast" strings.
 */
package com.jalrorex.netengtoolkit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible. The intent
     * is the one a real launch would carry, or null.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * A RecyclerView creates its child views only during layout, so the decor view is first
     * measured and laid out at exactly 1080x1920. childCount then counts the attached rows, which
     * can be fewer than the adapter holds if they do not fit in that height.
     */
    private fun Activity.rows(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, 1080, 1920)
        val list = findViewById<RecyclerView>(R.id.recyclerViewSubnets)
        return (0 until list.childCount).map { row ->
            listOf(R.id.tvNetwork, R.id.tvUsableRange, R.id.tvBroadcast)
                .joinToString(" | ") { list.getChildAt(row).findViewById<TextView>(it).text }
        }
    }

    private fun SubnetCalculatorActivity.calculate(ip: String, mask: String) {
        findViewById<EditText>(R.id.etIPAddress).setText(ip)
        findViewById<EditText>(R.id.etSubnetMask).setText(mask)
        click(R.id.btnCalculateSubnet)
    }

    @Test
    fun menuButtonsOpenTheTools() {
        val menu = open(MainActivity::class.java)
        for ((button, tool) in listOf(R.id.btnSubnetCalculator to SubnetCalculatorActivity::class.java,
                R.id.btnAIConfigGenerator to AIConfigGeneratorActivity::class.java)) {
            // nextStartedActivity removes the intent that this click recorded, so each pass of the
            // loop sees only its own button's intent. The menu must stay open under the tool.
            menu.click(button)
            val started = shadowOf(menu).nextStartedActivity
            assertEquals(tool.name, started.component!!.className)
            assertTrue(tool.isInstance(open(tool, started)))
            assertTrue(!menu.isFinishing)
        }
    }

    @Test
    fun calculationShowsTheSubnetRows() {
        val calculator = open(SubnetCalculatorActivity::class.java)
        // Mask .192 leaves 256 - 192 = 64 addresses per block, so the last octet splits at 0, 64,
        // 128 and 192. Each range runs from network + 1 to broadcast - 1, for example .1 - .62 in
        // the first row.
        calculator.calculate("192.168.1.10", "255.255.255.192")
        assertEquals(listOf(
            "192.168.1.0 | 192.168.1.1 - 192.168.1.62 | 192.168.1.63",
            "192.168.1.64 | 192.168.1.65 - 192.168.1.126 | 192.168.1.127",
            "192.168.1.128 | 192.168.1.129 - 192.168.1.190 | 192.168.1.191",
            "192.168.1.192 | 192.168.1.193 - 192.168.1.254 | 192.168.1.255"), calculator.rows())
    }

    @Test
    fun blankFieldShowsToastAndNoRows() {
        val calculator = open(SubnetCalculatorActivity::class.java)
        // A mask of only spaces counts as blank, so the toast appears and no rows are laid out.
        calculator.calculate("192.168.1.10", "  ")
        assertEquals("Enter a valid IP and Subnet Mask", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), calculator.rows())
    }

    @Test
    fun resetClearsFieldsAndRows() {
        val calculator = open(SubnetCalculatorActivity::class.java)
        calculator.calculate("10.0.0.1", "255.255.255.0")
        // A last mask octet of 0 gives one block of 256 addresses, so there is exactly one row
        // before the reset.
        assertEquals(1, calculator.rows().size)
        calculator.click(R.id.btnResetSubnet)
        assertEquals("", calculator.findViewById<EditText>(R.id.etIPAddress).text.toString())
        assertEquals("", calculator.findViewById<EditText>(R.id.etSubnetMask).text.toString())
        assertEquals(emptyList<String>(), calculator.rows())
    }

    @Test
    fun backOnBothToolsReturnsToTheMenu() {
        for ((tool, back) in listOf(SubnetCalculatorActivity::class.java to R.id.btnBackSubnet,
                AIConfigGeneratorActivity::class.java to R.id.btnBackAIConfig)) {
            val screen = open(tool)
            screen.click(back)
            val menu = shadowOf(screen).nextStartedActivity
            assertEquals(MainActivity::class.java.name, menu.component!!.className)
            // The living menu comes back; no new copy is stacked on it.
            val reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // Masking with reuse requires both flags to be set and allows any other flags.
            assertEquals(reuse, menu.flags and reuse)
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun macLookupOpensWithItsLayout() {
        val lookup = open(MACLookupActivity::class.java)
        // The first child of the content view is the root of the inflated layout, which here is a
        // single TextView.
        val content = lookup.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals("MAC Lookup", (content as TextView).text)
    }
}
