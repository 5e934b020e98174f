// Stand-in for the JD Finance risk SDK (com.jd.jr.risk), which no registry serves: the callback
// through which the risk SDK hands back its encrypted device data.
package com.jd.jr.risk.manager;

public interface IEncryptCompletionBlock {

    void getEncryptedData(int resultCode, String encryptedData);
}
