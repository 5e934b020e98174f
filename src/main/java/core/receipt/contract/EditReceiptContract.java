package core.receipt.contract;

import core.receipt.model.InvoiceInfoVO;

/**
 * 编辑发票页：Presenter 负责保存和删除，View 接收结果并同步全局选中的发票。
 */
public class EditReceiptContract {

    public interface Presenter {

        void editData(InvoiceInfoVO receipt);

        void deleteData(long receiptId);
    }

    public interface View {

        void handleEditSuccess();

        void handleEditFailed(String errorMessage);

        void handleDeleteSuccess();

        void handleDeleteFailed(String errorMessage);

        void handleUpdateGlobalReceipt();

        void handleDeleteGlobalReceipt();
    }
}
