/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

public class DfClient implements IDfClient {

	public static IDfClient getLocalClient() {
		return new DfClient();
	}

	public IDfSessionManager newSessionManager() {
		return new DfSessionManager();
	}
}
