package com.pelbelia.main.activity.my.coin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelbelia.main.R;
import com.pelbelia.test.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CoinExchangeActivityTest extends AppTest {
    private CoinExchangeActivity a;

    private TextView view(int id) {
        return a.findViewById(id);
    }

    @Before
    public void start() throws Exception {
        a = Robolectric.setupActivity(CoinExchangeActivity.class);
        await(() -> view(R.id.tv_yindou_total).length() > 0);
    }

    @Test
    public void exchangesTheWholeBalance() throws Exception {
        view(R.id.btn_all_exchange).performClick();
        assertEquals("3000000", view(R.id.et_exchange_total).getText().toString());
        // The preview is 80% of the amount, so 3000000 gives 2400000.00.
        assertEquals("2400000.00", view(R.id.tv_jinbi).getText().toString());
        view(R.id.btn_exchange).performClick();
        await(() -> "0".equals(view(R.id.tv_yindou_total).getText().toString()));
        // The stored coin goes from 500 to 2400500, so the exchange adds exactly the previewed
        // amount.
        assertEquals("2400500", backend.user("1001").getString("coin"));
    }

    @Test
    public void previewRoundsHalfUpAndRefusalsAreShown() throws Exception {
        view(R.id.et_exchange_total).setText("0.00625");
        // 0.00625 × 0.8 is 0.005, which rounds half up to 0.01.
        assertEquals("0.01", view(R.id.tv_jinbi).getText().toString());
        view(R.id.et_exchange_total).setText("");
        view(R.id.btn_exchange).performClick();
        assertEquals("请输入兑换的数量", ShadowToast.getTextOfLatestToast());
        // The empty amount is refused before any request. The only call so far is the balance
        // fetch made at start.
        assertEquals(List.of("Main.getProfit"), backend.calls);
        view(R.id.et_exchange_total).setText("3000001");
        view(R.id.btn_exchange).performClick();
        // An amount one above the balance is refused; the test awaits this toast rather than
        // asserting it at once.
        await(() -> "云豆不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
