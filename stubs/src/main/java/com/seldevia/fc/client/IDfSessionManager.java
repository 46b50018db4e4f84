/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

public interface IDfSessionManager {

	void setIdentity(String docbase, IDfLoginInfo login);

	IDfSession getSession(String docbase) throws DfException;

	void release(IDfSession sessao);
}
