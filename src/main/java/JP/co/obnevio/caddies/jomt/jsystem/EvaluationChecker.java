/*
 * Shows evaluation-license reminders on a timer. Each tick increments a shared static counter,
 * then checks the license state: with no license registered, a message appears every 20th tick for
 * the no-term evaluation, or every 90th tick for the term evaluation. For the term case,
 * getEvaluationLicense picks the first valid license from a pair chosen by the build ID, and its
 * result decides which message is shown.
 */
package JP.co.obnevio.caddies.jomt.jsystem;

import JP.co.obnevio.caddies.jomt.jview.MessageDialogs;
import JP.co.obnevio.caddies.jomt.license.LicenseUtil;
import unnamed.EvaluationListener;
import unnamed.TimerEvent;

public class EvaluationChecker implements EvaluationListener {
    /**
     * コンストラクタです。 ここでは何も実行しません。
     * 
     */
    public EvaluationChecker() {
    }

    /**
     * 経過時間の変化イベントが発生した場合の処理メソッドです。
     * 
     * @param evt
     *            経過時間の変化イベント
     */
    @Override
    public void onTick(TimerEvent evt) {
        // Incrementing before the check means the first reminder appears on tick 20 or 90, not on
        // the first tick.
        ++count;

        checkLicenseEvaluation();
    }

    /**
     * 評価版のライセンスをチェックするメソッドです。
     * 評価版ライセンスの種類に応じて、一定回数ごとにメッセージを表示します。
     */
    private void checkLicenseEvaluation() {
        // 評価版ライセンス（有効期限無し）の場合
        if (LicenseState.isNoTermEvaluation && !LicenseState.isLicenseRegistered()
                && (count % 20) == 0) {
            // When this branch matches, the term branch is skipped even if it also qualifies; for
            // example, tick 180 is divisible by both 20 and 90.
            MessageDialogs.showMessage("app",
                    "no_term_license_evaluation.message");

        // 評価版ライセンス（有効期限ありの場合）
        } else if (LicenseType.getType().equals("T")
                && LicenseState.isTermEvaluation && !LicenseState.isLicenseRegistered()
                && (count % 90) == 0) {

            String license = getEvaluationLicense();
            // An empty result means neither candidate license passed isValid, so a license is
            // decoded only when one was found.
            if (license.equals("")) {
                MessageDialogs.showMessage("app",
                        "incorrect_eva_license.message");
            } else {
                license = LicenseUtil.decodeLicense(license);
                MessageDialogs
                        .showFormattedMessage("app",
                                "license_evaluation_term.message",
                                new String[] { LicenseUtil.getTermText(license) });
            }
        }
    }

    /**
     * 有効な評価版ライセンスを返します。
     * ベータ版とそれ以外とで、確認するライセンスが異なります。
     * 
     * @return 有効なライセンス。見つからない場合は空文字列
     */
    public static String getEvaluationLicense() {
        String buildID = ProductInfo.getBuildId();

        // Any build ID containing "Beta" checks the beta pair; the secondary license is tried only
        // when the primary is not valid.
        if (buildID.indexOf("Beta") != -1) {
            if (LicenseUtil.isValid(LicenseUtil.betaPrimaryLicense)) {
                return LicenseUtil.betaPrimaryLicense;
            } else if (LicenseUtil.isValid(LicenseUtil.betaSecondaryLicense)) {
                return LicenseUtil.betaSecondaryLicense;
            } else {
                return "";
            }
        } else {
            if (LicenseUtil.isValid(LicenseUtil.primaryLicense)) {
                return LicenseUtil.primaryLicense;
            } else if (LicenseUtil.isValid(LicenseUtil.secondaryLicense)) {
                return LicenseUtil.secondaryLicense;
            } else {
                return "";
            }
        }
    }

    /**
     * Tick counter shared by every instance and never reset in this class.
     */
    private static int count = 0;
}
