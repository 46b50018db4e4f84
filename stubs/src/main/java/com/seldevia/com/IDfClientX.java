/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.com;

public interface IDfClientX {
}
