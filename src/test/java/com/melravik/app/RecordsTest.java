/*
 * Robolectric tests of a user's record screens (participation, prizes, redeeming a card,
 * addresses, ledgers, red packets and messages), run against the MockServer's Store. A test first
 * shapes the store: wonBy gives a uid a finished round, or entries are added directly under the
 * store's lock. Then login writes the uid's credentials into the default preferences, and the
 * screen is built with open. The helper next reads the intent a given activity started and builds
 * its target, so multi-screen flows are chained by hand. Because activities are built one by one,
 * results travel between them only through receiveResult. Checks cover both the screens' loaded
 * fields and the store's round state after each action.
 */
package com.melravik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravoza.lib.utils.PrefsUtil;
import com.melravik.app.fragment.Activity_Cart;
import com.melravik.app.model.VOMessage;
import com.melravik.app.model.VOProduct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import server.MockServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My records, prizes, card redemption, addresses, ledgers, red packets and messages. */
public class RecordsTest extends ServerTestBase {

    /**
     * Every test reads and changes this one shared store; multi-step changes take its lock.
     */
    static Store st() { return MockServer.state(); }
    static void login(String uid) {
        SharedPreferences.Editor e = PrefsUtil.getDefaultPrefs(RuntimeEnvironment.getApplication()).edit();
        // commit writes synchronously, so the credentials are in place before the next screen is
        // built.
        e.putString("user.uid", uid).putString("user.auth_key", st().authKey(st().users.get(uid))).commit();
    }

    /**
     * setup drives create through resume, so loading starts as soon as the screen is returned.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    /** Opens the screen the activity started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // Reads starts recorded on this activity's shadow, and then requires an explicit
        // component, so only intents with a class set can pass.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /**
     * Adds the header count so that row 0 is the first data row; the view comes fresh from the
     * adapter and the id equals the position.
     */
    static void clickRow(ListView lv, int row) { row += lv.getHeaderViewsCount(); lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    /**
     * Requires the latest dialog to be an AlertDialog and presses its positive button.
     */
    static void confirm() { ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); }

    /** A round of series sid bought up by uid alone, revealed a minute ago. */
    static Store.Round wonBy(String uid, String sid) {
        // The store's lock is held across the search, the allocation and the end shift, so the
        // server never sees the round half changed.
        synchronized (st()) {
            Store.Round r = st().current(sid);
            while (!r.buys.isEmpty()) r = st().round(sid, r.qishu + 1); // a round with other buyers may draw one of them
            // Allocating pool.size() numbers sells every remaining number to uid, so uid is the
            // round's only buyer and must win it.
            st().allocate(r, uid, r.pool.size(), "【Android】本地,127.0.0.1", System.currentTimeMillis());
            // Moves the end 120000 ms (two minutes) earlier, so the round is already finished when
            // a screen loads it.
            r.end -= 120000;
            return r;
        }
    }

    static Intent prize(Store.Round r) {
        VOProduct p = new VOProduct();
        p.pid = r.pid;
        p.ori_price = "100";
        return new Intent().putExtra(VOProduct.class.getName(), p);
    }

    @Test
    public void participationRecordsByTabOpenARound() throws Exception {
        // Series 8's round is won by 1001; the second list below must show it first.
        Store.Round revealed = wonBy("1001", "8");
        login("1001");
        Activity_MyCloudPayRecond a = open(Activity_MyCloudPayRecond.class, new Intent().putExtra("index", 1));
        waitFor(() -> a.records.size() > 0);
        // On 进行中, a finger tap on the first round, still selling, opens it; the row's 追买 button still opens the cart.
        ListView list = a.refreshList.getRefreshableView();
        // The first data row is past any headers, and it stands for records.get(0).
        View row = list.getChildAt(list.getHeaderViewsCount());
        LayoutsTest.touch(row, a.records.get(0).title);
        assertEquals(a.records.get(0).pid, ((VOProduct) next(a, Activity_ProductDetail.class).getIntent()
                .getSerializableExtra(VOProduct.class.getName())).pid);
        LayoutsTest.touch(row.findViewById(R.id.btn_zhuimai), "追买");
        assertEquals(Activity_Cart.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // After the switch, the records are checked only once loading has finished, so a page left
        // over from the first tab is not read.
        a.findViewById(R.id.button_over).performClick();
        waitFor(() -> !a.loading && a.records.size() > 0);
        assertEquals(revealed.pid, a.records.get(0).pid);
        // The record's winning code must be the code the store drew for the round.
        assertEquals(String.valueOf(revealed.code), a.records.get(0).q_user_code);
        clickRow(a.refreshList.getRefreshableView(), 0);
        // A revealed round opens the reveal screen instead of the product detail.
        assertEquals(revealed.pid, ((VOProduct) next(a, Activity_ProductJieXiao.class).getIntent()
                .getSerializableExtra(VOProduct.class.getName())).pid);
    }

    @Test
    public void prizeAddressShippingAndReceipt() throws Exception {
        Store.Round r = wonBy("1003", "7");
        login("1003");
        // The me tab's 待发货 cell opens tab 2, which holds the new prize.
        Activity_ObtainCommodity_new wins = open(Activity_ObtainCommodity_new.class, new Intent().putExtra("index", 2));
        waitFor(() -> wins.products.size() > 0);
        int row = 0;
        while (!wins.products.get(row).pid.equals(r.pid)) row++;
        clickRow(wins.pullRefreshListView.getRefreshableView(), row);
        Activity_ZhongjiangDetail d = next(wins, Activity_ZhongjiangDetail.class);
        waitFor(() -> d.statusAdapter != null);
        // Status step 1 is built from the adapter, so its button runs the adapter's listener.
        View step2 = d.statusAdapter.getView(1, null, d.statusListView);
        assertEquals("确认收货地址", ((TextView) step2.findViewById(R.id.tv_wuliu_status)).getText().toString()); // a physical prize
        step2.findViewById(R.id.button_selectAddress).performClick();
        Activity_UsualAddress addr = next(d, Activity_UsualAddress.class);
        waitFor(() -> addr.addressAdapter != null);
        addr.findViewById(R.id.add_address).performClick();
        Activity_UsualAddressAdd add = next(addr, Activity_UsualAddressAdd.class);
        type(add, R.id.edt_shouhuoren, "王五");
        type(add, R.id.edt_mobile, "13912345678");
        type(add, R.id.edt_detail_address, "人民路8号");
        add.findViewById(R.id.edt_address).performClick();
        Activity_ChooseAddress region = next(add, Activity_ChooseAddress.class);
        // Taps the first entry three times, once for each region level, which gives the 北京市北京市东城区
        // prefix asserted below.
        for (int i = 0; i < 3; i++) clickRow((ListView) region.findViewById(R.id.listView), 0);
        // Built activities do not pass results to each other, so the region result is handed to
        // the add screen manually.
        shadowOf(add).receiveResult(region.getIntent(), Activity.RESULT_OK, shadowOf(region).getResultIntent());
        add.findViewById(R.id.button_ok).performClick();
        waitFor(add::isFinishing);
        // The address list receives only an OK with no data, and it must reload from the server,
        // shown by its single address.
        shadowOf(addr).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> addr.addresses.size() == 1);
        clickRow(addr.addressListView, 0);
        // Picking an address asks for confirmation; afterwards the store holds region plus street,
        // name and mobile joined by |.
        confirm();
        waitFor(addr::isFinishing);
        assertEquals("北京市北京市东城区人民路8号|王五|13912345678", r.addr);

        MockServer.ship(r.pid, "顺丰速运", "shunfeng", "SF1001");
        // A new detail screen is opened after shipping, so it loads the carrier and tracking
        // number.
        Activity_ZhongjiangDetail shipped = open(Activity_ZhongjiangDetail.class, prize(r));
        waitFor(() -> shipped.wuliuAddressList.size() > 0);
        assertEquals("王五", text(shipped, R.id.textview_shouhuoren));
        assertEquals("快递单号：SF1001", text(shipped, R.id.tv_wuliuCompanyCode));
        // Step 3's receipt button must finish the screen and move the round to go 4.
        shipped.statusAdapter.getView(3, null, shipped.statusListView).findViewById(R.id.button_shuohuo).performClick();
        waitFor(shipped::isFinishing);
        assertEquals(4, r.go);
    }

    @Test
    public void winPopupSharesThenOpensPrizeDetail() throws Exception {
        Store.Round r = wonBy("1001", "6");
        login("1001");
        Activity_ZhongJiang z = open(Activity_ZhongJiang.class, prize(r));
        z.shareButton.performClick();
        // The share dialog's 微信 entry must record one share and then turn the button into the
        // address step.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
        waitFor(() -> z.shareButton.getText().toString().equals("确认收货地址"));
        assertEquals(1, st().shares.size());
        z.shareButton.performClick();
        next(z, Activity_ZhongjiangDetail.class);
    }

    @Test
    public void redeemQqCoinsAfterReadingTheAgreement() throws Exception {
        Store.Round r = wonBy("1002", "10");
        login("1002");
        // virtual_type 2 selects the card form being tested here.
        Activity_CardUse c = open(Activity_CardUse.class, prize(r).putExtra("virtual_type", "2"));
        c.findViewById(R.id.detail).performClick();
        // The agreement opens as a separate screen, and the card screen stays usable afterwards.
        next(c, Activity_Service_Agreement.class);
        c.inputEdit.setText("1234");
        // With "1234" the round only reaches go 1; the later input sets target and go 3 and
        // finishes the screen.
        c.confirmButton.performClick();
        assertEquals(1, r.go);
        c.inputEdit.setText("88886666");
        c.confirmButton.performClick();
        waitFor(c::isFinishing);
        assertEquals("88886666", r.target);
        assertEquals(3, r.go);
    }

    @Test
    public void addressesEditSetDefaultAndDelete() throws Exception {
        login("1001");
        Store.Address x = new Store.Address();
        // A second address for 1001 is put into the store directly, so the list loads two.
        x.id = "77"; x.uid = "1001"; x.shouhuoren = "赵六"; x.mobile = "13911112222"; x.sheng = x.shi = "北京市"; x.xian = "海淀区"; x.jiedao = "中关村1号";
        st().addresses.add(x);
        Activity_UsualAddress a = open(Activity_UsualAddress.class, new Intent());
        waitFor(() -> a.addresses.size() == 2);
        // Editing row 0 must write the new street into the first stored address.
        row(a, 0, R.id.textview_edit).performClick();
        Activity_UsualAddressEdit e = next(a, Activity_UsualAddressEdit.class);
        type(e, R.id.edt_detail_address, "世纪大道200号");
        e.findViewById(R.id.button_ok).performClick();
        waitFor(e::isFinishing);
        assertEquals("世纪大道200号", st().addresses.get(0).jiedao);
        // Row 1's radio must reload the list with row 1 marked Y.
        row(a, 1, R.id.radioButton_set_moren).performClick();
        waitFor(() -> a.addresses.size() == 2 && "Y".equals(a.addresses.get(1).isdefault));
        // Deleting row 0 goes through the confirm dialog and leaves one address.
        row(a, 0, R.id.textview_delete).performClick();
        confirm();
        waitFor(() -> a.addresses.size() == 1);
        assertEquals("赵六", st().addresses.get(1).shouhuoren);
    }

    static android.view.View row(Activity_UsualAddress a, int i, int id) {
        // Builds a fresh row view so the click runs the listeners the adapter attaches.
        return a.addressAdapter.getView(i, null, a.addressListView).findViewById(id);
    }

    @Test
    public void ledgerCoinsAndPoints() throws Exception {
        login("1001");
        synchronized (st()) {
            // Three entries: a 100 top-up and a 30 spend on the account, and a 200 deduction on
            // points.
            st().ledger("1001", 1, "账户", "充值", 100, System.currentTimeMillis() - 60000);
            st().ledger("1001", -1, "账户", "参与夺宝", 30, System.currentTimeMillis());
            st().ledger("1001", -1, "福分", "参与夺宝抵扣", 200, System.currentTimeMillis());
        }
        Activity_AccountDetail ledger = open(Activity_AccountDetail.class, new Intent());
        // The total must reach 600, so the seed's top-ups have to add up to 500 beside this 100.
        waitFor(() -> ledger.accountDetails.size() == 2 && text(ledger, R.id.textview_money).contains("600")); // the seed's top-up and this one, newest first
        assertTrue(text(ledger, R.id.textview_money), text(ledger, R.id.textview_money).contains("总充值数量：600夺宝币"));
        assertEquals("100", ledger.accountDetails.get(0).money);
        // The spend filter leaves the single type -1 account entry.
        ledger.findViewById(R.id.button_xiaofei).performClick();
        waitFor(() -> ledger.accountDetails.size() == 1 && "-1".equals(ledger.accountDetails.get(0).type));

        Activity_MyDuoBaoBi coins = open(Activity_MyDuoBaoBi.class, new Intent());
        waitFor(() -> coins.details.size() == 2);
        // The button_huode filter must leave one entry whose content is 参与夺宝.
        coins.findViewById(R.id.button_huode).performClick();
        waitFor(() -> coins.details.size() == 1 && "参与夺宝".equals(coins.details.get(0).content));

        Activity_MyKaDou points = open(Activity_MyKaDou.class, new Intent());
        waitFor(() -> points.details.size() == 2);
        // The newest points entry is the 200 deduction added above.
        assertEquals("200", points.details.get(0).money);
    }

    @Test
    public void redPacketsUsableAllAndUsed() throws Exception {
        login("1001");
        Activity_MyRedpackage usable = open(Activity_MyRedpackage.class, new Intent());
        waitFor(() -> usable.redpackages.size() == 2);
        // Nothing has been used yet, so the used list finishes loading with no entries.
        usable.findViewById(R.id.cannot).performClick();
        Activity_MyRedpackage_Cannot used = next(usable, Activity_MyRedpackage_Cannot.class);
        waitFor(() -> !used.isLoading);
        assertEquals(0, used.redpackages.size());
        Activity_MyRedpackageList all = open(Activity_MyRedpackageList.class, new Intent());
        waitFor(() -> all.redpackages.size() == 2);
    }

    /** uid's message titles of the given types (all types if none), newest first, as page 1 lists them. */
    static List<String> messages(String uid, String... types) {
        List<String> l = new ArrayList<>();
        synchronized (st()) {
            // Inserting at index 0 reverses the store's order, so the store's last match comes
            // first.
            for (Store.Msg x : st().msgs) if (x.uid.equals(uid) && (types.length == 0 || Arrays.asList(types).contains(x.type))) l.add(0, x.title);
        }
        return l;
    }

    static List<String> titles(Activity_Message m) {
        List<String> l = new ArrayList<>();
        for (VOMessage x : m.messages) l.add(x.title);
        return l;
    }

    /**
     * Opens the category popup, taps the labelled choice and checks that the list holds that category
     * alone from its page 1 on, and keeps it. A switch made at the list's end loads page 2 as well.
     */
    static void pick(Activity_Message m, int choice, String label, String... types) throws Exception {
        // Tapping the title opens the category popup; afterwards the title must show the chosen
        // label.
        LayoutsTest.tap(m.findViewById(R.id.message_title), text(m, R.id.message_title));
        LayoutsTest.tap(m.categoryPopup.getContentView().findViewById(choice), label);
        assertEquals(label, text(m, R.id.message_title));
        List<String> all = messages("1001", types);
        Callable<Boolean> fromPage1 = () -> {
            List<String> t = titles(m);
            // Accepts a list once loading has stopped and it holds at least a full page of ten (or
            // all matches, if fewer), never more than all, and is a prefix of them; with 14
            // matches, 10 to 14 leading titles pass.
            return !m.loading && t.size() >= Math.min(10, all.size()) && t.size() <= all.size() && t.equals(all.subList(0, t.size()));
        };
        waitFor(fromPage1);
        // The pause lets a response from an earlier category that is still in flight arrive; the
        // list is then checked again so it cannot be replaced unnoticed.
        Thread.sleep(500);
        waitFor(() -> !m.loading);
        assertTrue(fromPage1.call());
    }

    @Test
    public void messagesByCategory() throws Exception {
        // Series 1 to 10 are each won by 1001, which gives the list more than one page.
        for (int sid = 1; sid <= 10; sid++) wonBy("1001", "" + sid);
        login("1001");
        Activity_Message m = open(Activity_Message.class, new Intent());
        waitFor(() -> !m.loading && m.messages.size() == 10);
        pick(m, R.id.category_kaijiang, "中奖消息", "1");
        pick(m, R.id.category_hongbao, "红包消息", "2", "3");
        // The newest red-packet message must be the expiry notice.
        assertEquals("您的红包即将过期，请尽快使用", m.messages.get(0).title);
        TextView see = (TextView) m.findViewById(R.id.hb_see);
        // The 查看红包 link must be visible, at least 40 px tall, and open the red-packet screen.
        assertTrue(see.isShown() && see.getHeight() >= 40 && "查看红包".contentEquals(see.getText()));
        see.performClick();
        assertEquals(Activity_MyRedpackage.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        pick(m, R.id.category_all, "全部消息");
        List<String> all = messages("1001");
        assertTrue(all.size() > 10);
        ListView list = m.refreshList.getRefreshableView();
        // Each poll scrolls 60 px further, so later pages keep loading until every message is
        // listed.
        waitFor(() -> { list.scrollListBy(60); return !m.loading && m.messages.size() >= all.size(); });
        Thread.sleep(500);
        waitFor(() -> !m.loading);
        // After the pause and a new wait, the list must hold all messages in newest-first order
        // with no duplicates.
        assertEquals(all, titles(m));
        pick(m, R.id.category_kaijiang, "中奖消息", "1");
        // Removes every type 3 message under the lock, which leaves the red-packet filter empty,
        // so pick passes with zero titles.
        synchronized (st()) { st().msgs.removeIf(x -> x.type.equals("3")); } // no red-packet message left
        pick(m, R.id.category_hongbao, "红包消息", "2", "3");
        // The empty view's child 1 holds a spinner and a text; once loading ends, only the text is
        // shown.
        ViewGroup loadingRow = (ViewGroup) ((ViewGroup) list.getEmptyView()).getChildAt(1); // spinner, text
        assertTrue(loadingRow.isShown() && !loadingRow.getChildAt(0).isShown());
        assertEquals("你暂时还没有消息哦", ((TextView) loadingRow.getChildAt(1)).getText().toString());
        // Child 0 is the icon, which must be visible and have a size.
        View icon = ((ViewGroup) list.getEmptyView()).getChildAt(0); // above the text
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        // Switching back after an empty result must load the 中奖消息 list again from page 1.
        pick(m, R.id.category_kaijiang, "中奖消息", "1");
    }
}
