/*
 * Turns each start-payment event from a flow into a launch of the matching payment screen. The
 * event's channel picks one of the four ActivityResultLaunchers held by the WebView2Fragment. The
 * event's payload and order id go into the intent built by that screen's companion. A channel that
 * matches none of the four names launches nothing, and every call returns Unit.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.velvoto.crucio.feature.pay.common.PayViewModel;
import com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity;
import com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity;
import com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity;
import com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity;
import com.velvoto.crucio.feature.web.WebView2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PaymentResultCollector implements FlowCollector {
   public final WebView2Fragment fragment;

   public PaymentResultCollector(WebView2Fragment fragment) {
      this.fragment = fragment;
   }

   public final Object emit(Object value, Continuation continuation) {
      // Because of this cast, the flow must emit only StartPayment events; any other value throws
      // ClassCastException here.
      PayViewModel.PayEvent.StartPayment event = (PayViewModel.PayEvent.StartPayment)value;
      String channel = event.channel;
      String orderUuid = event.orderUuid;
      String payload = event.payload;
      // The code branches on the hash first and then confirms with equals, so only the exact
      // channel strings launch; a different string that shares a hash falls through to break.
      switch(channel.hashCode()) {
      case -1414960566:
         if (channel.equals("alipay")) {
            ActivityResultLauncher alipayLauncher = this.fragment.alipayLauncher;
            // requireContext throws IllegalStateException when the fragment is not attached, so
            // events must arrive while it is attached.
            Context alipayContext = this.fragment.requireContext();
            alipayLauncher.launch(AlipayPaymentActivity.Companion.createIntent(alipayContext, payload, orderUuid));
         }
         break;
      case -791575966:
         if (channel.equals("weixin")) {
            ActivityResultLauncher wxPayLauncher = this.fragment.wxPayLauncher;
            Context wxPayContext = this.fragment.requireContext();
            // Unlike the other channels, this intent also carries the fixed type string
            // "type_order".
            wxPayLauncher.launch(WXPayPaymentActivity.Companion.createIntent(wxPayContext, payload, orderUuid, "type_order"));
         }
         break;
      case -795192327:
         if (channel.equals("wallet")) {
            ActivityResultLauncher walletLauncher = this.fragment.walletLauncher;
            Context walletContext = this.fragment.requireContext();
            walletLauncher.launch(WalletPaymentActivity.Companion.createIntent(walletContext, payload, orderUuid));
         }
         break;
      case 3477143:
         if (channel.equals("qpay")) {
            ActivityResultLauncher qpayLauncher = this.fragment.qpayLauncher;
            Context qpayContext = this.fragment.requireContext();
            qpayLauncher.launch(QpayPaymentActivity.Companion.createIntent(qpayContext, payload, orderUuid));
         }
      }

      return Unit.INSTANCE;
   }
}
