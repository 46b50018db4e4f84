/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfLoginInfo;

import java.util.HashMap;
import java.util.Map;

class DfSessionManager implements IDfSessionManager {

	private final Map<String, IDfLoginInfo> identidades = new HashMap<String, IDfLoginInfo>();

	public void setIdentity(String docbase, IDfLoginInfo login) {
		identidades.put(docbase, login);
	}

	/**
	 * Usuário e senha valem como vieram: o login não é reconstruído
	 */
	public IDfSession getSession(String docbase) throws DfException {
		if (!identidades.containsKey(docbase))
			throw new DfException("Nenhuma identidade definida para o docbase: " + docbase);
		return new DfSession(Repositorio.obter(docbase));
	}

	/**
	 * A sessão do stand-in não prende recurso algum: nada a liberar
	 */
	public void release(IDfSession sessao) {
	}
}
